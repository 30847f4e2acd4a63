/*
 * Robolectric tests of the theater and mine tabs of MainActivity, run against StubSite, whose
 * recorded state is inspected through StubSite.read. The theater tests check the seeded feed, the
 * playing first page, the mixed-in ad and the like flow, which needs a login. The mine tests check
 * the profile refresh, the logout when the token is rejected, and logout behind a confirmation
 * dialog.
 */
package com.talrario.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrario.app.core.Store
import com.talrario.app.ui.MainActivity
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.feed.FeedAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.Host
import stubs.StubSite

class TheaterMineTest : AppTest() {
    /**
     * Clicks the bottom-nav item, then looks up the fragment by its tag; the !! fails the test if
     * the tab never attached a fragment under that tag.
     */
    private fun tab(a: MainActivity, nav: Int, key: String): View {
        Host.click(a.findViewById(nav))
        return a.supportFragmentManager.findFragmentByTag(key)!!.requireView()
    }

    @Test fun theaterPlaysTheActivePageAndMixesNativeAds() {
        // Marks video 5 as recently seen, so the feed request must carry exclude=5 and the loaded
        // items must not include it.
        Store.addRecent(5)
        val page = tab(start(MainActivity::class.java), R.id.navTheater, "theater")
        val pager = page.findViewById<ViewPager2>(R.id.pager)
        val feed = pager.adapter as FeedAdapter
        // Child 0 of a ViewPager2 is its internal RecyclerView, which holds the page views.
        val rv = pager.getChildAt(0) as RecyclerView
        val first = { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.player) }
        // Waits until the first page's player has a URI and six items have arrived; index 4 among
        // them is the ad checked at the end.
        assertTrue(until { Seen.uri(first()) != null && feed.items.size == 6 })
        val v = feed.items[0]
        assertEquals("${StubSite.url}/media/${v.id}/1.mp4", v.autoplayUrl)
        assertEquals(v.autoplayUrl, Seen.uri(first()))
        val q = StubSite.read { requests.last { it.path == "/feed" }.query }
        assertEquals("5", q["exclude"]); assertTrue(q["seed"]!!.isNotEmpty())
        assertTrue(feed.items.none { it.id == 5 })
        assertTrue(feed.items[4].isAd)
        assertEquals("剧场信息流推广", Host.texts(rv, R.id.txtTitle)[4])
    }

    @Test fun theaterLikeNeedsLoginThenIsStored() {
        val a = start(MainActivity::class.java)
        val rv = tab(a, R.id.navTheater, "theater").findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView
        assertTrue(until { rv.findViewHolderForAdapterPosition(0) != null })
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // While logged out, the like opens AuthActivity instead of reaching the site.
        Host.click(row.findViewById(R.id.btnLike))
        assertEquals(AuthActivity::class.java.name, next(a)?.component?.className)
        val uid = login().getInt("id")
        val id = (rv.adapter as FeedAdapter).items[0].id
        // After login() on the same row, the like has to reach the site as the pair (user id,
        // video id).
        Host.click(row.findViewById(R.id.btnLike))
        assertTrue(until { StubSite.read { likes.contains(uid to id) } })
    }

    @Test fun mineShowsTheProfileFromMe() {
        val u = login()
        // Saves a stale local user with 0 coins and an old nickname, so the expected 20 coins and
        // username can only come from a fresh profile load.
        Store.saveUser(JSONObject(u.toString()).put("coins", 0).put("nickname", "旧昵称"))
        val mine = tab(start(MainActivity::class.java), R.id.navMine, "mine")
        val txt = { id: Int -> mine.findViewById<TextView>(id).text.toString() }
        assertTrue(until { txt(R.id.txtCoins) == "20" })
        assertEquals(u.getString("username"), txt(R.id.txtNick))
        assertEquals("邀请码 ${u.getString("invite_code")}", txt(R.id.txtSub))
        assertEquals(View.GONE, mine.findViewById<View>(R.id.btnLogin).visibility)
    }

    @Test fun meAnswering2001LogsOut() {
        // The site never issued this token; per the test name, it answers 2001, which must clear
        // the session and reset the tab to its logged-out view.
        Store.token = "not-a-site-token"
        Store.saveUser(JSONObject().put("id", 99).put("nickname", "幽灵"))
        val mine = tab(start(MainActivity::class.java), R.id.navMine, "mine")
        assertTrue(until { !Store.loggedIn && mine.findViewById<TextView>(R.id.txtNick).text.toString() == "未登录" })
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.btnLogin).visibility)
    }

    @Test fun logoutAsksFirstThenEndsTheSession() {
        login()
        val token = Store.token
        val mine = tab(start(MainActivity::class.java), R.id.navMine, "mine")
        val menu = mine.findViewById<ViewGroup>(R.id.menuContainer)
        // The label sits two levels inside the clickable menu row, hence parent.parent.
        Host.click(Seen.text(menu, "退出登录")!!.parent.parent as View)
        val dlg = Seen.dialog("确定要退出当前账号吗？") as AlertDialog
        // The session must survive until the dialog is confirmed.
        assertTrue(Store.loggedIn)
        Host.click(dlg.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(until { !Store.loggedIn && mine.findViewById<TextView>(R.id.txtNick).text.toString() == "未登录" })
        // The token is gone from the stub site's map, so the app sent its logout with that token.
        assertFalse(StubSite.read { tokens.containsKey(token) })
        assertEquals(null, Seen.text(menu, "退出登录"))
    }
}
