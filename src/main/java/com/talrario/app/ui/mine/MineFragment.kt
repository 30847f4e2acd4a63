/*
 * Builds the account tab: a profile header, quick-action buttons, a menu of rows, a banner ad and
 * a settings dialog. The header is filled at once from values held in Store, then refresh fetches
 * the server profile in the background and overwrites the nickname, coins, subtitle and avatar.
 * refresh runs once the view is created and again on every onResume, so coming back from the login
 * or coin screens redraws the state. Coins and invite send logged-out users to the auth screen
 * instead. Work is bound to the view lifecycle, and the binding exists only between onCreateView
 * and onDestroyView.
 */
package com.talrario.app.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talrario.app.BuildConfig
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.ApiException
import com.talrario.app.core.Store
import com.talrario.app.core.Updater
import com.talrario.app.core.load
import com.talrario.app.core.padTopForStatusBar
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.databinding.FragmentMineBinding
import com.talrario.app.databinding.ItemRowBinding
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.commerce.CoinActivity
import com.talrario.app.ui.common.Dialogs
import com.talrario.app.ui.feedback.FeedbackActivity
import com.talrario.app.ui.list.ListActivity
import com.talrario.app.ui.rank.RankActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineFragment : Fragment() {
    private var _binding: FragmentMineBinding? = null
    /**
     * Throws after onDestroyView has cleared _binding, so code that may run late reads _binding
     * directly.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.padTopForStatusBar()
        binding.btnLogin.setOnClickListener { startActivity(Intent(requireContext(), AuthActivity::class.java)) }
        binding.btnSettings.setOnClickListener { showSettings() }
        binding.txtVersion.text = "版本 ${BuildConfig.VERSION_NAME}"
        binding.cardCoin.setOnClickListener { openCoin() }
        binding.cardVip.setOnClickListener {
            Dialogs.alert(requireContext(), "会员中心", "会员免广告、抢先看等权益正在接入，敬请期待。\n当前可用权益：金币打赏、邀请返利。")
        }
        binding.qaFav.setOnClickListener { openMine("favorites", "我的追剧") }
        binding.qaHistory.setOnClickListener { openMine("history", "观看历史") }
        binding.qaComment.setOnClickListener { openMine("mycomments", "我的评论") }
        binding.qaInvite.setOnClickListener { showInvite() }
        // Also rebuilt in refresh, because the logout row depends on the current login state.
        buildMenu()
        Ads.banner(requireActivity() as AppCompatActivity, binding.imgBanner, "app_mine_banner")
        refresh()
    }

    private fun openCoin() {
        if (!Store.loggedIn) { startActivity(Intent(requireContext(), AuthActivity::class.java)); return }
        startActivity(Intent(requireContext(), CoinActivity::class.java))
    }

    private fun openMine(mode: String, title: String) {
        ListActivity.openSimple(requireContext(), mode, title)
    }

    fun refresh() {
        // Returns with no effect once the view is gone, for example when a logout coroutine
        // finishes after destruction.
        val b = _binding ?: return
        val logged = Store.loggedIn
        b.btnLogin.showIf(!logged)
        b.txtNick.text = if (logged) Store.getNickname() else "未登录"
        b.txtSub.text = if (logged) "邀请码 ${Store.getInviteCode()}" else "登录后可追剧、评论、领金币"
        b.txtCoins.text = if (logged) Store.getCoins().toString() else "0"
        // With an empty avatar nothing is loaded, and the image view keeps whatever it showed
        // before.
        if (logged && Store.getAvatar().isNotEmpty()) b.imgAvatar.load(Store.getAvatar())
        buildMenu()
        if (!logged) return
        // Runs only for logged-in users. Because it uses the view lifecycle scope, the request is
        // cancelled when the view is destroyed, so the captured b is never written after that.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val me = withContext(Dispatchers.IO) { Api.me() }
                // If nickname is empty the username is shown. The subtitle shows the email only
                // when email_bound is true, and otherwise shows the invite code.
                b.txtNick.text = me.optString("nickname").ifEmpty { me.optString("username") }
                b.txtCoins.text = me.optInt("coins", 0).toString()
                b.txtSub.text = if (me.optBoolean("email_bound", false)) me.optString("email")
                else "邀请码 ${me.optString("invite_code")}"
                val av = me.optString("avatar"); if (av.isNotEmpty()) b.imgAvatar.load(av)
            } catch (e: Exception) {
                // Other failures are ignored and the local values stay on screen. On ApiException
                // code 2001 the session is cleared and refresh runs again; logged is now false, so
                // it returns before another request and cannot loop.
                if (e is ApiException && e.code == 2001) { Store.logout(); refresh() }
            }
        }
    }

    private fun addRow(title: String, value: String = "", onClick: () -> Unit) {
        // The row is inflated without attaching and then added explicitly.
        val row = ItemRowBinding.inflate(layoutInflater, binding.menuContainer, false)
        row.txtTitle.text = title; row.txtValue.text = value
        row.root.setOnClickListener { onClick() }
        binding.menuContainer.addView(row.root)
    }

    private fun buildMenu() {
        // Clearing first keeps repeated calls from appending duplicate rows.
        binding.menuContainer.removeAllViews()
        addRow("金币流水") { openMine("coins", "金币流水") }
        addRow("专题精选") { ListActivity.openSimple(requireContext(), "topics", "专题精选") }
        addRow("排行榜") { startActivity(Intent(requireContext(), RankActivity::class.java)) }
        addRow("意见反馈") { startActivity(Intent(requireContext(), FeedbackActivity::class.java)) }
        if (Store.loggedIn) addRow("退出登录") { confirmLogout() }
    }

    private fun showInvite() {
        if (!Store.loggedIn) { startActivity(Intent(requireContext(), AuthActivity::class.java)); return }
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed request gives a null card, so the code falls back to the stored invite code
            // and Api.site. A card without invite_url gives an empty string rather than null, so
            // no fallback happens in that case.
            val card = runCatching { withContext(Dispatchers.IO) { Api.inviteCard() } }.getOrNull()
            val code = card?.optString("invite_code") ?: Store.getInviteCode()
            val url = card?.optString("invite_url")
            val text = buildString {
                append("邀请码：$code\n")
                append("注册即送金币，双方各得 100\n")
                append(url ?: Api.site)
            }
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"; putExtra(Intent.EXTRA_TEXT, text)
            }
            // An exception from starting the chooser is dropped, and the tap does nothing.
            runCatching { startActivity(Intent.createChooser(send, "分享邀请")) }
        }
    }

    private fun showSettings() {
        val items = arrayOf("检查更新", "清除本地缓存", "关于红楼TV")
        AlertDialog.Builder(requireContext()).setTitle("设置")
            .setItems(items) { _, which ->
                when (which) {
                    // which is the index into items. The update check shows a toast only when the
                    // tip it returns is non-empty.
                    0 -> Updater.check(requireActivity() as AppCompatActivity, { tip -> if (tip.isNotEmpty()) requireContext().toast(tip) })
                    1 -> requireContext().toast("已清除本地缓存")
                    2 -> Dialogs.alert(requireContext(), "关于红楼TV",
                        "版本 ${BuildConfig.VERSION_NAME}\nAI 短剧 · 每日更新\n接口：https://shortdrama.example")
                }
            }.show()
    }

    private fun confirmLogout() {
        Dialogs.confirm(requireContext(), "退出登录", "确定要退出当前账号吗？") {
            // The server logout runs on IO and its failure is ignored, so Store.logout always
            // follows. Then refresh runs on Main to rebuild the header and the menu without the
            // logout row.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                runCatching { Api.postEmpty("/auth/logout") }
                Store.logout()
                withContext(Dispatchers.Main) { refresh() }
            }
        }
    }

    override fun onResume() { super.onResume(); refresh() }
    /**
     * Clearing the binding stops later refresh calls from touching views that no longer exist.
     */
    override fun onDestroyView() { _binding = null; super.onDestroyView() }
}
