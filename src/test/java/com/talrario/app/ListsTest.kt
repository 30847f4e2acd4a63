/*
 * Covers ListActivity in its simple, sort, channel and topic modes, plus SearchActivity and
 * RankActivity, all fed by the stub site. Screens are reached the way the app reaches them: a
 * static opener runs on a bare host activity, next(host) takes the intent it started, and start
 * launches that intent. Rows are read with Host.texts and tapped through Host.row. Race tests act
 * inside StubSite.read so the earlier request is still pending when the later one is made.
 */
package com.talrario.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrario.app.core.Api
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.detail.DetailActivity
import com.talrario.app.ui.list.ListActivity
import com.talrario.app.ui.rank.RankActivity
import com.talrario.app.ui.search.SearchActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubs.Host
import stubs.StubSite

class ListsTest : AppTest() {
    /**
     * A bare activity made once per test, used only as the context the openers start from.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private fun rv(a: Activity, id: Int = R.id.recycler) = a.findViewById<RecyclerView>(id)
    private fun titles(a: Activity) = Host.texts(rv(a), R.id.txtTitle)
    private fun list(mode: String, title: String): Activity {
        ListActivity.openSimple(host, mode, title)
        return start(ListActivity::class.java, next(host))
    }
    /** Binds row [i] of [r] as the list would and taps it, or view [id] in it. */
    private fun tap(r: RecyclerView, i: Int, id: Int = 0) =
        Host.row(r, i).let { if (id == 0) it else it.findViewById<View>(id) }.performClick()
    private fun search(a: Activity, kw: String) {
        a.findViewById<EditText>(R.id.edtSearch).setText(kw)
        a.findViewById<View>(R.id.btnSearch).performClick()
    }

    @Test fun loginOnlyModesOpenLoginWhenLoggedOutThenShowEmptyViewAndCoinBalance() {
        for (m in listOf("favorites", "history", "mycomments", "coins")) {
            ListActivity.openSimple(host, m, m)
            // The mode is the failure message, so a failing mode names itself.
            assertEquals(m, AuthActivity::class.java.name, next(host)?.component?.className)
        }
        login()
        val fav = list("favorites", "我的追剧")
        assertTrue(until { fav.findViewById<View>(R.id.txtEmpty).visibility == View.VISIBLE })
        assertEquals(0, titles(fav).size)
        val coins = list("coins", "金币流水")
        // A new user has one coin record, so the header shows balance 20 and the list holds a
        // single +20 row.
        assertTrue(until { text(coins, R.id.txtTitle) == "金币流水 · 余额 20" })
        assertEquals(listOf("新用户注册赠送"), titles(coins))
        assertEquals(listOf("+20"), Host.texts(rv(coins), R.id.txtValue))
    }

    @Test fun sortListShowsVideosByHeat() {
        ListActivity.openSort(host, "hot", "热门推荐")
        val a = start(ListActivity::class.java, next(host))
        // The heat-sorted list has 12 titles, and the top three are checked in order.
        assertTrue(until { titles(a).size == 12 })
        assertEquals(listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "千金归来复仇记"), titles(a).take(3))
        assertEquals("热门推荐", text(a, R.id.txtTitle))
    }

    @Test fun topicsRowOpensTopicWithIntroAndItsVideos() {
        val a = list("topics", "专题精选")
        assertTrue(until { titles(a).size == 3 })
        // The topic row starts its own ListActivity, so its intent is read from a, not from host.
        tap(rv(a), 0)
        val t = start(ListActivity::class.java, next(a))
        assertTrue(until { titles(t).size == 4 })
        assertEquals(listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "换颜之后她杀疯了", "千金归来复仇记"), titles(t))
        assertEquals("逆袭爽剧合集", text(t, R.id.txtTitle))
        assertTrue(text(t, R.id.txtIntro).startsWith("一路开挂"))
    }

    @Test fun myCommentsPageOnHasMoreAndRowOpensDetail() {
        login()
        // The 23 comments span two pages: 20 come first and 3 more after scrolling, with the
        // newest (index 22) first and index 0 last.
        repeat(23) { Api.post("/video/2/comments", JSONObject().put("content", "评论$it")) }
        val a = list("mycomments", "我的评论")
        assertTrue(until { titles(a).size == 20 })
        assertEquals("评论22", titles(a)[0])
        // Each poll scrolls to the last bound row, so the next page is asked for until all 23 are
        // in.
        assertTrue(until { rv(a).scrollToPosition(titles(a).size - 1); titles(a).size == 23 })
        assertEquals("评论0", titles(a).last())
        tap(rv(a), 0)
        val d = next(a)!!
        assertEquals(DetailActivity::class.java.name, d.component?.className)
        assertEquals(2, d.getIntExtra(DetailActivity.EXTRA_ID, 0))
    }

    @Test fun searchShowsTagsAndFindsTitleOrTag() {
        val a = start(SearchActivity::class.java)
        val tags = rv(a, R.id.tagRecycler)
        assertTrue(until { Host.texts(tags, R.id.txtTag).size == 8 })
        assertEquals("逆袭", Host.texts(tags, R.id.txtTag)[0])
        search(a, "重生之我在都市当总裁")
        assertTrue(until { titles(a) == listOf("重生之我在都市当总裁") })
        // Tapping a tag fills the search box and searches by that tag, so the results are the
        // tag's four matches, compared as a set.
        tap(tags, 4, R.id.txtTag)
        assertEquals("悬疑", a.findViewById<EditText>(R.id.edtSearch).text.toString())
        assertTrue(until { titles(a).toSet() == setOf("AI换脸：替身新娘", "午夜来电", "长安客栈夜话", "镜中人") })
    }

    @Test fun channelTabPickedWhileThePageLoadsShowsThatTab() {
        ListActivity.openChannel(host, "gufeng", "古风穿越")
        // The site waits, so the first tab's page is still on its way when another tab is picked.
        val a = StubSite.read {
            // Tab 2 is picked before the first tab's page answers, and only tab 2's two titles may
            // end up shown.
            start(ListActivity::class.java, next(host)).also { it.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select() }
        }
        assertTrue(until { titles(a) == listOf("凤归来：嫡女逆袭", "长安客栈夜话") })
    }

    @Test fun newSearchWhileOneLoadsShowsTheNewKeyword() {
        val a = start(SearchActivity::class.java)
        // Both searches go out while answers are held; the first keyword's result must not be what
        // stays shown.
        StubSite.read { search(a, "重生之我在都市当总裁"); search(a, "悬疑") }
        assertTrue(until { titles(a).toSet() == setOf("AI换脸：替身新娘", "午夜来电", "长安客栈夜话", "镜中人") })
    }

    @Test fun searchEmptyKeywordToastsAndNoResultShowsMessage() {
        val a = start(SearchActivity::class.java)
        // A keyword made only of spaces is refused with a toast.
        search(a, "  ")
        assertEquals("请输入剧名", lastToast())
        search(a, "不存在的剧")
        assertTrue(until { a.findViewById<View>(R.id.txtEmpty).visibility == View.VISIBLE })
        assertEquals("没有找到「不存在的剧」相关剧集", text(a, R.id.txtEmpty))
        assertEquals(0, titles(a).size)
    }

    @Test fun ranksShowPodiumAndRowsAndTabLoadsAnotherType() {
        val a = start(RankActivity::class.java)
        val podium = a.findViewById<ViewGroup>(R.id.podiumRow)
        fun top() = (0 until podium.childCount).map { podium.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text.toString() }
        // Three entries fill the podium and seven fill the list, so the list starts at rank 4.
        assertTrue(until { podium.childCount == 3 && titles(a).size == 7 })
        assertEquals(listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "千金归来复仇记"), top())
        assertEquals("闪婚后总裁每天都在追妻", titles(a)[0])
        assertEquals("4", Host.texts(rv(a), R.id.txtRank)[0])
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertTrue(until { top() == listOf("重生之我在都市当总裁", "凤归来：嫡女逆袭", "换颜之后她杀疯了") })
        // The new tab replaces the podium rather than adding to it.
        assertEquals(3, podium.childCount)
    }
}
