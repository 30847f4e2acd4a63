/*
 * Collects a feedback category, message and optional contact, then posts them as JSON to the
 * feedback endpoint. The selected tab's tag sets the category, and submit validates the message
 * before launching a coroutine. The submit button stays disabled while the request runs, and the
 * screen closes only after the post succeeds.
 */
package com.talrario.app.ui.feedback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.talrario.app.core.Api
import com.talrario.app.core.toast
import com.talrario.app.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 反馈页：类型选择 + 内容 + 联系方式，对接 /feedback。
 */
class FeedbackActivity : AppCompatActivity() {
    private lateinit var b: ActivityFeedbackBinding
    /**
     * Starts as the first entry in types because the listener is attached after the tabs exist, so
     * the first tab's default selection never reaches it.
     */
    private var type = "问题反馈"
    private val types = listOf("问题反馈", "无法播放", "资源信息错误", "功能建议", "内容举报", "其他")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.btnBack.setOnClickListener { finish() }

        for (t in types) {
            b.tabsTypes.addTab(b.tabsTypes.newTab().setText(t).setTag(t))
        }
        b.tabsTypes.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { type = tab.tag as? String ?: "问题反馈" }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        b.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val c = b.edtContent.text.toString().trim()
        // Length is checked after trimming, so "  abc  " counts as 3 characters and is rejected
        // without any request.
        if (c.length < 5) { toast("请至少写 5 个字"); return }
        // Blocks repeat taps while the post is in flight; finally re-enables the button whether
        // the post succeeds or fails.
        b.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            try {
                val body = JSONObject().put("type", type)
                    .put("contact", b.edtContact.text.toString().trim())
                    .put("content", c)
                    .put("page_url", "app://feedback")
                // The response is ignored, and any exception thrown here goes to the catch, whose
                // message is shown as a toast.
                withContext(Dispatchers.IO) { Api.post("/feedback", body) }
                this@FeedbackActivity.toast("反馈已收到，感谢")
                finish()
            } catch (e: Exception) {
                this@FeedbackActivity.toast(e.message ?: "提交失败，请稍后重试")
            } finally {
                b.btnSubmit.isEnabled = true
            }
        }
    }
}
