package com.talrario.app

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.Store
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.detail.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import stubs.Host
import stubs.StubSite

class DetailTest : AppTest() {
    private fun detail(id: Int) = start(DetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra(DetailActivity.EXTRA_ID, id))

    @Test fun sentCommentIsStoredByTheSiteAndShownFirst() {
        val uid = login().getInt("id")
        val a = detail(5)
        val rv = a.findViewById<RecyclerView>(R.id.commentRecycler)
        assertTrue(until { rv.adapter!!.itemCount > 0 })
        val text = "反转太精彩了 ${System.nanoTime()}"
        a.findViewById<EditText>(R.id.edtComment).setText(text)
        Host.click(a.findViewById(R.id.btnSend))
        assertTrue(until { Host.texts(rv, R.id.txtContent).firstOrNull() == text })
        assertTrue(StubSite.read { comments.any { it.userId == uid && it.videoId == 5 && it.content == text } })
        assertEquals("", a.findViewById<EditText>(R.id.edtComment).text.toString())
    }

    @Test fun likeAndFavouriteNeedLoginAndToggle() {
        val a = detail(4)
        val shown = a.findViewById<TextView>(R.id.txtLike)
        assertTrue(until { shown.text.toString().toIntOrNull() != null })
        Host.click(a.findViewById(R.id.btnLike))
        assertEquals(AuthActivity::class.java.name, next(a)?.component?.className)
        val uid = login().getInt("id")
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
        Seen.click(eps, 2, R.id.txtEp)
        assertTrue(until(20_000) { Seen.uri(a.findViewById(R.id.player)) == "${StubSite.url}/media/6/3.mp4" })
        assertTrue(until { StubSite.read { history.lastOrNull { it.userId == uid }?.let { it.videoId == 6 && it.ep == 3 } == true } })
    }
}
