/*
 * Builds the app's shared dialogs: an episode picker grid, a coin tipping dialog, and simple
 * confirm and info dialogs. The picker fills an EpisodeAdapter with generated episodes and hands
 * the tapped number to the caller. The tip dialog checks login through Store, posts the amount
 * through Api on the IO dispatcher, and writes the returned balance back into Store. Results go
 * back to the caller through the callbacks passed in.
 */
package com.talrario.app.ui.common

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.Api
import com.talrario.app.core.ApiException
import com.talrario.app.core.Episode
import com.talrario.app.core.Store
import com.talrario.app.core.toast
import com.talrario.app.databinding.DialogTipBinding
import com.talrario.app.ui.auth.AuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object Dialogs {

    /** 选集弹窗 */
    fun showEpisodes(context: Context, total: Int, current: Int, onPick: (Int) -> Unit) {
        // With zero or negative total, only a toast is shown and no dialog is built.
        if (total <= 0) { context.toast("暂无分集"); return }
        val rv = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 6)
            // Converts 12dp to pixels; at density 2.0 this gives 24px of padding on each side.
            val p = (12 * context.resources.displayMetrics.density).toInt()
            setPadding(p, p, p, p)
        }
        // Declared before the adapter so the click lambda can dismiss a dialog that is created
        // later. The lambda reads dlg at click time, when it is already set.
        var dlg: AlertDialog? = null
        val adapter = EpisodeAdapter({ ep -> dlg?.dismiss(); onPick(ep) }, current)
        // Generates one entry per episode number, so a total of 3 yields episodes 1, 2 and 3, each
        // titled with its number.
        adapter.submit((1..total).map { Episode(it, "第${it}集", 0, false) })
        rv.adapter = adapter
        dlg = AlertDialog.Builder(context)
            .setTitle("选集（共 $total 集）")
            .setView(rv)
            .setNegativeButton("关闭", null)
            .create()
        dlg.show()
    }

    /** 打赏弹窗（传入 videoId、所属 lifecycleScope、打赏成功后的回调） */
    fun showTip(context: Context, videoId: Int, scope: LifecycleCoroutineScope,
                onDone: (newCoins: Int) -> Unit) {
        val b = DialogTipBinding.inflate(LayoutInflater.from(context))
        b.txtBalance.text = "当前金币：${Store.getCoins()}"
        val dlg = AlertDialog.Builder(context).setView(b.root).create()
        // Makes the window background transparent so only the inflated layout's own background
        // shows.
        dlg.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Shared handler for every amount button. Logged-out users are sent to AuthActivity and no
        // request is made.
        fun tip(n: Int) {
            if (!Store.loggedIn) { context.startActivity(Intent(context, AuthActivity::class.java)); return }
            scope.launch {
                try {
                    // The network call runs on the IO dispatcher. The code after it resumes in the
                    // caller's lifecycle scope, so the UI updates happen there.
                    val data = withContext(Dispatchers.IO) {
                        Api.post("/video/$videoId/tip", JSONObject().put("coins", n))
                    }
                    // A response without a balance field yields 0.
                    val balance = data.optInt("balance", 0)
                    // Updates the cached user's coins only when a user object is stored; otherwise
                    // only the callback gets the new balance.
                    Store.user()?.also { it.put("coins", balance); Store.saveUser(it) }
                    context.toast("打赏成功，感谢支持")
                    onDone(balance)
                    // Dismissed only on success; after a failure the dialog stays open so another
                    // amount can be tried.
                    dlg.dismiss()
                } catch (e: Exception) {
                    context.toast(e.message ?: "打赏失败")
                    // An ApiException with code 2001 also opens AuthActivity after the error
                    // toast.
                    if (e is ApiException && e.code == 2001)
                        context.startActivity(Intent(context, AuthActivity::class.java))
                }
            }
        }
        b.tip1.setOnClickListener { tip(1) }
        b.tip5.setOnClickListener { tip(5) }
        b.tip10.setOnClickListener { tip(10) }
        b.tip50.setOnClickListener { tip(50) }
        b.btnCancel.setOnClickListener { dlg.dismiss() }
        dlg.show()
    }

    /** 通用确认 / 信息弹窗 */
    fun confirm(context: Context, title: String, msg: String, onOk: () -> Unit) {
        AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setPositiveButton("确定") { _, _ -> onOk() }
            .setNegativeButton("取消", null).show()
    }

    fun alert(context: Context, title: String, msg: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setPositiveButton("知道了", null).show()
    }
}
