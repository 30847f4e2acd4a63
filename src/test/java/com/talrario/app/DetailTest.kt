/*
 * Drives the video detail screen against the stub site. Each test opens DetailActivity with a
 * video id, waits with until for the answers to land, taps views through Host, then checks both
 * the screen and what StubSite recorded. Steps that need an account call login first and keep its
 * user id, so the site's comments, likes, favs and history can be matched to that user. Race tests
 * click inside StubSite.read so earlier answers are still pending at the next pick. The last test
 * binds CardsAdapter directly, with no activity.
 */
package com.talrario.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.AdItem
import com.talrario.app.core.Ads
import com.talrario.app.core.Store
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.common.CardsAdapter
import com.talrario.app.ui.detail.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host
import stubs.StubSite
import java.time.Duration

class DetailTest : AppTest() {
    private fun intent(id: Int) = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra(DetailActivity.EXTRA_ID, id)
    private fun detail(id: Int) = start(DetailActivity::class.java, intent(id))
    /**
     * Advances main looper time by s seconds, running the tasks due in that span without real
     * waiting.
     */
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test fun sentCommentIsStoredByTheSiteAndShownFirst() {
        val uid = login().getInt("id")
        val a = detail(5)
        val rv = a.findViewById<RecyclerView>(R.id.commentRecycler)
        assertTrue(until { rv.adapter!!.itemCount > 0 })
        // The nanoTime suffix makes the text unique, so the site check cannot match a comment left
        // by an earlier test.
        val text = "反转太精彩了 ${System.nanoTime()}"
        a.findViewById<EditText>(R.id.edtComment).setText(text)
        Host.click(a.findViewById(R.id.btnSend))
        assertTrue(until { Host.texts(rv, R.id.txtContent).firstOrNull() == text })
        assertTrue(StubSite.read { comments.any { it.userId == uid && it.videoId == 5 && it.content == text } })
        // A successful send clears the input box.
        assertEquals("", a.findViewById<EditText>(R.id.edtComment).text.toString())
    }

    @Test fun likeAndFavouriteNeedLoginAndToggle() {
        val a = detail(4)
        val shown = a.findViewById<TextView>(R.id.txtLike)
        assertTrue(until { shown.text.toString().toIntOrNull() != null })
        Host.click(a.findViewById(R.id.btnLike))
        // While logged out, a like tap starts the login screen instead of changing the count.
        assertEquals(AuthActivity::class.java.name, next(a)?.component?.className)
        val uid = login().getInt("id")
        // This is the base count after login; e.g. n = 7 must go to 8 on the first tap and back to
        // 7 on the second.
        val n = shown.text.toString().toInt()
        Host.click(a.findViewById(R.id.btnLike))
        assertTrue(until { shown.text.toString() == "${n + 1}" })
        assertTrue(StubSite.read { likes.contains(uid to 4) })
        Host.click(a.findViewById(R.id.btnLike))
        assertTrue(until { shown.text.toString() == "$n" })
        assertFalse(StubSite.read { likes.contains(uid to 4) })
        Host.click(a.findViewById(R.id.btnFav))
        assertTrue(until { Store.isFav(4) })
        assertTrue(StubSite.read { favs.contains(uid to 4) })
        Host.click(a.findViewById(R.id.btnFav))
        assertTrue(until { !Store.isFav(4) })
        assertFalse(StubSite.read { favs.contains(uid to 4) })
    }

    @Test fun missingOrUnknownVideoClosesThePage() {
        // Id 0 and a missing extra both end the page at once, while 999 ends it only after the
        // site answers, hence the wait.
        assertTrue(detail(0).isFinishing)
        assertTrue(start(DetailActivity::class.java).isFinishing)
        val a = detail(999)
        assertTrue(until { a.isFinishing })
        assertEquals("视频不存在或已下架", lastToast())
    }

    @Test fun episodeSwitchPlaysThatEpisodeAndSavesHistory() {
        val uid = login().getInt("id")
        val a = detail(6)
        val eps = a.findViewById<RecyclerView>(R.id.epRecycler)
        assertTrue(until { eps.adapter?.itemCount == 12 })
        // Index 2 is episode 3, which is why the expected media path ends in 3.mp4.
        Seen.click(eps, 2, R.id.txtEp)
        assertTrue(until(20_000) { Seen.uri(a.findViewById(R.id.player)) == "${StubSite.url}/media/6/3.mp4" })
        // lastOrNull takes this user's newest history entry, so episode 3 must be the latest save.
        assertTrue(until { StubSite.read { history.lastOrNull { it.userId == uid }?.let { it.videoId == 6 && it.ep == 3 } == true } })
    }

    @Test fun episodePickedWhileAnotherIsFetchedIsTheOnePlayedAndSaved() {
        val uid = login().getInt("id")
        val a = detail(6)
        val eps = a.findViewById<RecyclerView>(R.id.epRecycler)
        assertTrue(until { eps.adapter?.itemCount == 12 && Seen.uri(a.findViewById(R.id.player)) == "${StubSite.url}/media/6/1.mp4" })
        // The site waits, so episode 3's address is still on its way when episode 4 is picked.
        StubSite.read { for (i in listOf(2, 3)) { Seen.click(eps, i, R.id.txtEp); idle(4) } }
        assertTrue(until { Seen.uri(a.findViewById(R.id.player)) == "${StubSite.url}/media/6/4.mp4" })
        // No history post may name episode 3: the superseded pick is never saved.
        assertFalse(StubSite.read { requests.any { it.path == "/me/history" && it.user?.id == uid && it.body.optInt("ep") == 3 } })
    }

    @Test fun relatedListMixesInNativeAdsWhicheverAnswerComesFirst() {
        val rv = detail(1).findViewById<RecyclerView>(R.id.relatedRecycler)
        assertTrue(until { Host.texts(rv, R.id.txtTitle).getOrNull(4) == "相关推荐推广" })
    }

    @Test fun leavingDuringThePrerollStartsNoPlayerAndLeavesNothingRunning() {
        val c = Robolectric.buildActivity(DetailActivity::class.java, intent(3)).setup()
        val pv = c.get().findViewById<PlayerView>(R.id.player)
        // The test leaves only once the preroll layer shows and a player is attached.
        assertTrue(until { c.get().findViewById<View>(R.id.prerollLayer).visibility == View.VISIBLE && pv.player != null })
        val released = pv.player
        c.pause().stop().destroy()
        idle(10)
        // The view still holds the same player, so no player was attached after destroy; below,
        // Robolectric reports zero when no task is left queued.
        assertSame(released, pv.player)
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test fun reusedCardHolderShowsAnAdWithoutTheVideosLabelsAtTheFixedWidth() {
        val ad = Ads.adAsVideo(AdItem(1, "推广", "image", "", "", "广告", "", "", "", "", ""), 10000)
        val cards = CardsAdapter({}, itemWidth = 300)
        // Item 0 is a video with a badge and a metric, and item 1 is the plain ad. Binding both on
        // one holder checks that the ad bind hides what the video bind showed.
        cards.submit(listOf(ad.copy(type = "video", isOriginal = true, metricText = "1.2w"), ad))
        val rv = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context); adapter = cards }
        val h = cards.createViewHolder(rv, 0)
        cards.bindViewHolder(h, 0)
        cards.bindViewHolder(h, 1)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.txtBadge, R.id.txtSub).map { h.itemView.findViewById<View>(it).visibility })
        assertEquals(300, h.itemView.layoutParams.width)
    }
}
