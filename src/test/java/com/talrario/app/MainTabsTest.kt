/*
 * Tests the main screen's bottom tabs and its home and library pages, and defines Seen, the
 * helpers the detail, play and main tests use to find views, dialogs, the player's media address
 * and request counts. A tab is switched by clicking its nav view, and its page is looked up by
 * fragment tag, taken to equal the tab key. remake rebuilds a fragment's view by detaching and
 * attaching it with a pause between. That lets a load begun under the old view finish with no
 * view, and the tests check this causes no error toast and that the new view still fills. Race
 * tests hold site answers inside StubSite.read.
 */
package com.talrario.app

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrario.app.core.Api
import com.talrario.app.ui.MainActivity
import com.talrario.app.ui.common.PosterAdapter
import com.talrario.app.ui.list.ListActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubs.Host
import stubs.StubSite

/** What the tests read off the screen. */
internal object Seen {
    /**
     * Returns a depth-first list of v and all its descendants, with v first; a view that is not a
     * group yields only itself.
     */
    fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Returns the first TextView under root whose whole text equals s, or null.
     */
    fun text(root: View, s: String): TextView? = all(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == s }
    /**
     * Returns the newest dialog still showing that has a TextView reading s; the isShowing check
     * drops dialogs that were shown and then closed.
     */
    fun dialog(s: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text(it.window!!.decorView, s) != null }
    /**
     * Returns null unless the view is a PlayerView with a player and a current item; otherwise
     * returns that item's URI as a string.
     */
    fun uri(pv: View?): String? = (pv as? PlayerView)?.player?.currentMediaItem?.localConfiguration?.uri?.toString()
    /**
     * Counts logged requests to exactly this path; callers subtract an earlier count to isolate
     * their own requests.
     */
    fun requests(path: String) = StubSite.read { requests.count { it.path == path } }
    /** Binds row [i] of [rv] as the list would and taps its view [id]. */
    fun click(rv: RecyclerView, i: Int, id: Int) = Host.click(Host.row(rv, i).findViewById(id))
}

class MainTabsTest : AppTest() {
    private fun tab(a: MainActivity, key: String): View {
        // Unknown keys fall back to home. The key must also be the fragment tag, or the !! below
        // throws.
        Host.click(a.findViewById(mapOf("library" to R.id.navLibrary, "theater" to R.id.navTheater, "mine" to R.id.navMine)[key] ?: R.id.navHome))
        return a.supportFragmentManager.findFragmentByTag(key)!!.requireView()
    }
    /** Destroys [f]'s view, lets a load still running end with no view, then makes the view again. */
    private fun remake(f: Fragment): View {
        val fm = f.parentFragmentManager
        fm.beginTransaction().detach(f).commitNow()
        // A condition that never holds makes until wait out its full 300 ms.
        until(300) { false }
        // commitNow applies each step at once, so requireView returns the freshly made view.
        fm.beginTransaction().attach(f).commitNow()
        return f.requireView()
    }
    private fun section(home: View, title: String): View =
        Seen.text(home.findViewById(R.id.sections), title)!!.parent.parent as View

    @Test fun tabsSwitchPagesAndColourTheBar() {
        val a = start(MainActivity::class.java)
        tab(a, "library")
        val fm = a.supportFragmentManager
        assertTrue(fm.findFragmentByTag("library")!!.isVisible)
        assertTrue(fm.findFragmentByTag("home")!!.isHidden)
        // The selected tab's text uses txt and its icon a gold SRC_ATOP filter; unselected tabs
        // use txt_dim for both.
        assertEquals(a.getColor(R.color.txt), a.findViewById<TextView>(R.id.txLibrary).currentTextColor)
        assertEquals(a.getColor(R.color.txt_dim), a.findViewById<TextView>(R.id.txHome).currentTextColor)
        assertEquals(PorterDuffColorFilter(a.getColor(R.color.gold), PorterDuff.Mode.SRC_ATOP), a.findViewById<ImageView>(R.id.icLibrary).colorFilter)
        assertEquals(PorterDuffColorFilter(a.getColor(R.color.txt_dim), PorterDuff.Mode.SRC_ATOP), a.findViewById<ImageView>(R.id.icHome).colorFilter)
        tab(a, "mine")
        assertTrue(fm.findFragmentByTag("mine")!!.isVisible)
        assertTrue(fm.findFragmentByTag("library")!!.isHidden)
    }

    @Test fun recreatedActivityKeepsOnePageOfEachAndShowsOnlyHome() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        tab(c.get(), "library")
        c.recreate()
        // Lets work posted during recreation run before the fragments are counted.
        until(300) { false }
        val fm = c.get().supportFragmentManager
        assertEquals(1, fm.fragments.count { it.tag == "home" })
        assertEquals(listOf("home"), fm.fragments.filter { it.isVisible }.map { it.tag })
    }

    @Test fun freshStartShowsTheNewVersionAfterOneAndAHalfSeconds() {
        start(MainActivity::class.java)
        val t0 = SystemClock.uptimeMillis()
        assertTrue(until { Seen.dialog("发现新版本 2.5.0") != null })
        // The dialog must not appear before 1500 ms of clock time have passed since start.
        assertTrue(SystemClock.uptimeMillis() - t0 >= 1500)
        assertTrue(Seen.text(Seen.dialog("发现新版本 2.5.0")!!.window!!.decorView, "修复播放卡顿；新增专题页") != null)
    }

    @Test fun homeFillsHeroAndSectionsWithNativeAdsAndBanners() {
        val a = start(MainActivity::class.java)
        val home = a.supportFragmentManager.findFragmentByTag("home")!!.requireView()
        val sections = home.findViewById<LinearLayout>(R.id.sections)
        // Eight or more sections means home has finished loading.
        assertTrue(until { sections.childCount >= 8 })
        val hero = home.findViewById<ViewPager2>(R.id.heroPager)
        // The pager's first child is its inner RecyclerView; its four titles match the four dots.
        assertEquals(listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "千金归来复仇记", "闪婚后总裁每天都在追妻"),
            Host.texts(hero.getChildAt(0) as RecyclerView, R.id.txtTitle))
        assertEquals(4, home.findViewById<LinearLayout>(R.id.heroDots).childCount)
        val newest = section(home, "最近上新").findViewById<RecyclerView>(R.id.recycler)
        // Three newest videos come first, then an in-feed ad in the fourth row.
        assertEquals(listOf("千金归来复仇记", "换颜之后她杀疯了", "凤归来：嫡女逆袭", "首页信息流推广"), Host.texts(newest, R.id.txtTitle).take(4))
        for (title in listOf("高分好评", "AI换脸 · 4 部")) {
            val i = sections.indexOfChild(section(home, title))
            // A banner image must sit right before each of these sections.
            assertTrue(sections.getChildAt(i - 1) is ImageView)
        }
        assertEquals("登录", home.findViewById<TextView>(R.id.txtCoins).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.continueWrap).visibility)
    }

    @Test fun homeViewMadeAgainWhileLoadingOrAfterItFillsAgainWithNoError() {
        val a = start(MainActivity::class.java)
        val home = a.supportFragmentManager.findFragmentByTag("home")!!
        // The first remake happens while home may still be loading; the new view must fill and no
        // error toast may appear.
        val first = remake(home).findViewById<LinearLayout>(R.id.sections)
        assertTrue(until { first.childCount >= 8 })
        assertNull(lastToast())
        val again = remake(home).findViewById<LinearLayout>(R.id.sections)
        assertTrue(until { again.childCount >= 8 })
    }

    @Test fun homeMoreOpensTheMatchingList() {
        val a = start(MainActivity::class.java)
        val home = a.supportFragmentManager.findFragmentByTag("home")!!.requireView()
        assertTrue(until { home.findViewById<LinearLayout>(R.id.sections).childCount >= 8 })
        fun more(title: String): List<String?> {
            Host.click(section(home, title).findViewById(R.id.txtMore))
            val i = next(a)!!
            assertEquals(ListActivity::class.java.name, i.component!!.className)
            // Reads the extras the list is launched with; absent ones come back null.
            return listOf("mode", "arg", "title", "sort").map { i.getStringExtra(it) }
        }
        assertEquals(listOf("list", "", "最近上新", "newest"), more("最近上新"))
        assertEquals(listOf("list", "", "热门推荐", "hot"), more("热门推荐"))
        assertEquals("recommend", more("高分好评")[1])
        assertEquals(listOf("channel", "gufeng", "古风穿越"), more("古风穿越 · 3 部").take(3))
    }

    @Test fun homeShowsContinueWatchingAndCoinsWhenLoggedIn() {
        login()
        // History for video 5, episode 2, is saved before the screen starts, giving one
        // continue-watching entry.
        Api.post("/me/history", JSONObject().put("video_id", 5).put("ep", 2).put("position", 30))
        val a = start(MainActivity::class.java)
        val home = a.supportFragmentManager.findFragmentByTag("home")!!.requireView()
        assertTrue(until { home.findViewById<View>(R.id.continueWrap).visibility == View.VISIBLE })
        assertEquals(listOf("AI换脸：替身新娘"), Host.texts(home.findViewById(R.id.continueRecycler), R.id.txtTitle))
        assertEquals("20", home.findViewById<TextView>(R.id.txtCoins).text.toString())
    }

    @Test fun libraryChipsFilterTheGridWithAdsMixedIn() {
        val lib = tab(start(MainActivity::class.java), "library")
        val rv = lib.findViewById<RecyclerView>(R.id.recycler)
        // The 16 rows include ads: row 5 is an in-feed ad and row 7 is a banner.
        assertTrue(until { rv.adapter!!.itemCount == 16 })
        assertEquals("片库信息流推广", Host.texts(rv, R.id.txtTitle)[5])
        assertTrue((rv.adapter as PosterAdapter).isBanner(7))
        fun pick(row: Int, chip: String, titles: List<String>) {
            assertTrue(until { Seen.text(lib.findViewById(row), chip) != null })
            Host.click(Seen.text(lib.findViewById(row), chip)!!)
            // Empty titles are dropped because banner rows have none; the chip text is the failure
            // message.
            assertTrue(chip, until { Host.texts(rv, R.id.txtTitle).filter { it.isNotEmpty() }.take(titles.size) == titles })
        }
        pick(R.id.sortRow, "高分", listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭"))
        pick(R.id.channelRow, "古风穿越", listOf("凤归来：嫡女逆袭", "长安客栈夜话", "穿越成王妃的我只想种田"))
        pick(R.id.tagRow, "甜宠", listOf("穿越成王妃的我只想种田"))
        // After the sort, channel and tag picks, only one row is left, with no ad rows added.
        assertEquals(1, rv.adapter!!.itemCount)
        pick(R.id.tagRow, "校园", emptyList())
        // A tag with no match shows the empty view and leaves no rows, ads included.
        assertTrue(until { lib.findViewById<View>(R.id.txtEmpty).visibility == View.VISIBLE && rv.adapter!!.itemCount == 0 })
    }

    @Test fun libraryFilterChangedWhileLoadingShowsTheNewFilterEvenAfterItsViewIsMadeAgain() {
        val a = start(MainActivity::class.java)
        val fm = a.supportFragmentManager
        fun titles(v: View) = Host.texts(v.findViewById(R.id.recycler), R.id.txtTitle).filter { it.isNotEmpty() }
        fun chip(v: View, s: String) = Seen.text(v.findViewById(R.id.sortRow), s)!!.performClick()
        // The site waits, so the first page is still on its way when the filter changes.
        val lib = StubSite.read {
            a.findViewById<View>(R.id.navLibrary).performClick()
            // Runs the tab switch now, so the library view exists while answers are held.
            fm.executePendingTransactions()
            fm.findFragmentByTag("library")!!.requireView().also { chip(it, "高分") }
        }
        assertTrue(until { titles(lib).take(3) == listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "换颜之后她杀疯了") })
        chip(lib, "最热")
        // The view is rebuilt right after the second chip is picked, and the new view must show
        // that chip's order.
        val again = remake(fm.findFragmentByTag("library")!!)
        assertTrue(until { titles(again).take(3) == listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "千金归来复仇记") })
        assertNull(lastToast())
    }
}
