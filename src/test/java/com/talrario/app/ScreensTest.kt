/*
 * Tests the feedback form, the web page, the coin record list, tipping from the detail screen and
 * the detail banner ad. Each is checked on screen and against what the stub site recorded or what
 * Store holds. Screens open through their static openers on a bare host activity and launch with
 * the intent next(host) returns.
 */
package com.talrario.app

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.commerce.CoinActivity
import com.talrario.app.ui.detail.DetailActivity
import com.talrario.app.ui.feedback.FeedbackActivity
import com.talrario.app.ui.web.WebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Host
import stubs.StubSite

class ScreensTest : AppTest() {
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private fun detail(id: Int): Activity {
        DetailActivity.open(host, id)
        return start(DetailActivity::class.java, next(host))
    }
    /**
     * Robolectric's shadow of the page's WebView, which records the last load.
     */
    private fun web(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.web))

    @Test fun feedbackUnderFiveCharsIsRefusedAndValidOneReachesSite() {
        val a = start(FeedbackActivity::class.java)
        val content = a.findViewById<EditText>(R.id.edtContent)
        // Trimmed, this is three characters counting the inner space, short of five.
        content.setText(" 卡 顿  ")
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请至少写 5 个字", lastToast())
        val msg = "第三集播放卡住 ${System.nanoTime()}"
        content.setText(msg)
        a.findViewById<EditText>(R.id.edtContact).setText("qq 12345")
        // Tab index 3 sets the type that is checked below.
        a.findViewById<TabLayout>(R.id.tabsTypes).getTabAt(3)!!.select()
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(until { a.isFinishing })
        // single fails unless the message was stored exactly once.
        val f = StubSite.read { feedback.single { it.getString("content") == msg } }
        assertEquals("功能建议", f.getString("type"))
        assertEquals("qq 12345", f.getString("contact"))
        assertEquals(Store.getDeviceId(), f.getString("device_id"))
    }

    @Test fun webLoadsSiteRelativeUrlOrHtmlAndClosesWithNothing() {
        WebActivity.open(host, "promo/7")
        val w = start(WebActivity::class.java, next(host))
        // A relative path is joined to the site URL.
        assertEquals(StubSite.url + "/promo/7", web(w).lastLoadedUrl)
        WebActivity.openHtml(host, "说明", "<p>hi</p>")
        assertEquals(Api.site, web(start(WebActivity::class.java, next(host))).lastLoadDataWithBaseURL.baseUrl)
        // With neither a URL nor HTML, the page finishes at once.
        assertTrue(start(WebActivity::class.java).isFinishing)
    }

    @Test fun coinActivityShowsBalanceAndRecordsOfInvitedUser() {
        // The invite code adds 100 coins to the new user's 20, and the 5-coin tip takes the 120
        // down to 115.
        login("TALRA1")
        Api.post("/video/3/tip", JSONObject().put("coins", 5))
        val a = start(CoinActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(until { Host.texts(rv, R.id.txtTitle).size == 3 })
        assertEquals("115", text(a, R.id.txtBalance))
        // Records are listed newest first.
        assertEquals(listOf("打赏《凤归来：嫡女逆袭》", "使用邀请码 TALRA1 注册", "新用户注册赠送"), Host.texts(rv, R.id.txtTitle))
        assertEquals(listOf("-5", "+100", "+20"), Host.texts(rv, R.id.txtValue))
    }

    @Test fun tipLowersBalanceInStoreAndAtSite() {
        val id = login().getInt("id")
        val d = detail(1)
        d.findViewById<View>(R.id.btnTip).performClick()
        val dlg = ShadowDialog.getLatestDialog()
        assertEquals("当前金币：20", dlg.findViewById<TextView>(R.id.txtBalance).text.toString())
        dlg.findViewById<View>(R.id.tip5).performClick()
        // A 5-coin tip from 20 leaves 15, both locally and at the site.
        assertTrue(until { Store.getCoins() == 15 })
        assertEquals(15, StubSite.read { user(id)!!.coins })
        assertEquals("打赏成功，感谢支持", lastToast())
        assertFalse(dlg.isShowing)
    }

    @Test fun tipWithStaleLoginOpensLogin() {
        // A token the site rejects, paired with a cached balance of 9.
        Store.token = "stale"
        Store.saveUser(JSONObject().put("id", 1).put("coins", 9))
        val d = detail(1)
        d.findViewById<View>(R.id.btnTip).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tip1).performClick()
        assertTrue(until { shadowOf(d).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name })
        assertEquals("请先登录", lastToast())
        // The failed tip leaves the cached balance unchanged.
        assertEquals(9, Store.getCoins())
    }

    @Test fun detailBannerPostsImpressionAndTapOpensAd() {
        val d = detail(2)
        val banner = d.findViewById<View>(R.id.imgBannerTop)
        // Waits for the impression post of creative 117 in the top banner slot, sent with the
        // device id header.
        assertTrue(until { StubSite.read { requests.any { it.path == "/ads/imp" && it.body.optInt("creative_id") == 117 &&
            it.body.optString("slot") == "app_detail_banner_top" && it.headers["x-device-id"] == Store.getDeviceId() } } })
        assertEquals(View.VISIBLE, banner.visibility)
        // Drains the intents already started, so next(d) below sees only the one from the banner
        // tap.
        while (next(d) != null) Unit
        banner.performClick()
        // The tap opens a page whose url extra is the ad's promo path on the site.
        assertEquals(StubSite.url + "/promo/117", next(d)?.getStringExtra("url"))
    }
}
