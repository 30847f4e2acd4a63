/*
 * Runs one update check per call in the activity's lifecycle scope. The request runs on
 * Dispatchers.IO, and the reply is read and the dialog built back on the main thread.
 */
package com.talrario.app.core

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talrario.app.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 检查更新：GET /app/version?current=当前版本，回包 {has_update, version, url, notes}。
 * 有新版弹窗，确认后用浏览器打开下载地址；否则（含失败）把提示文字交给 onTip。
 */
object Updater {
    fun check(activity: AppCompatActivity, onTip: (String) -> Unit) {
        // Because it is bound to lifecycleScope, the check is cancelled if the activity is
        // destroyed before the reply arrives.
        activity.lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) { Api.version(BuildConfig.VERSION_NAME) }
                // A reply without has_update counts as no update.
                if (!r.optBoolean("has_update", false)) { onTip("已是最新版本"); return@launch }
                // Checked only before building the dialog, so no dialog is shown for an activity
                // that is finishing.
                if (activity.isFinishing) return@launch
                val url = r.optString("url")
                AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + r.optString("version"))
                    .setMessage(r.optString("notes").ifEmpty { "是否立即更新？" })
                    .setPositiveButton("立即更新") { _, _ ->
                        // No browser, or an empty URL, just leaves the dialog closed.
                        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    }
                    .setNegativeButton("以后再说", null).show()
            } catch (e: Exception) { onTip(e.message ?: "检查更新失败") }
        }
    }
}
