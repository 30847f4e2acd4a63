package com.talrario.app

import android.os.Build
import android.os.Looper
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.ApiException
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.toDetail
import com.talrario.app.core.toPlayInfo
import com.talrario.app.core.toVideo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.StubSite
import java.time.Duration

class CoreTest : AppTest() {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Waits in real time without running the main looper, so no delayed flush can fire. */
    private fun waitSite(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done()) { if (System.currentTimeMillis() > end) return false; Thread.sleep(20) }
        return true
    }
    private fun events(name: String) = StubSite.read { events.filter { it.optString("name") == name } }
    /** Lets any earlier batch go out, so each test starts with an empty queue and no flush pending. */
    private fun quietTrack() { idle(3100); Track.flush() }

    @Test fun adsPayloadTakesItemThenItemsAndInsertionSpacesAndCycles() {
        val data = JSONObject("""{"slots":{"s":{"item":{"id":1,"title":"甲"},"items":[{"id":2,"title":"乙"},"x",{"id":3}]}}}""")
        val ads = Ads.items(Ads.payload(data, "s"))
        assertEquals(listOf(1, 2, 3), ads.map { it.id })
        assertEquals("广告", ads[2].badge)
        assertNull(Ads.payload(data, "none"))
        assertTrue(Ads.items(null).isEmpty())
        val vids = (1..7).map { JSONObject().put("id", it).toVideo() }
        val two = ads.take(2)
        val n = Ads.insertNatives(vids, 2, two)
        assertEquals(listOf(1, 2, 10000, 3, 4, 10001, 5, 6, 10002, 7), n.map { it.id })
        assertEquals(listOf("甲", "乙", "甲"), n.filter { it.isAd }.map { it.title })
        val m = Ads.insertMixed(vids.take(6), 2, two, 3, ads.drop(2))
        assertEquals(listOf(1, 2, 10000, 3, 20000, 4, 10001, 5, 6, 10002, 20001), m.map { it.id })
        assertEquals("banner", m[4].type)
        assertSame(vids, Ads.insertNatives(vids, 0, two))
        assertSame(vids, Ads.insertMixed(vids, 2, emptyList(), 0, two))
    }

    @Test fun trackSendsBatchAfterThreeSecondsWithDeviceAndSessionAndNoEmptyFields() {
        quietTrack()
        val tag = "ev${System.nanoTime()}"
        Track.add("play_start", vid = 4, sec = 30, name = tag)
        Track.add("search", 0, 0, 0, tag, "")
        idle(2900)
        assertFalse(waitSite(300) { events(tag).isNotEmpty() })
        idle(200)
        assertTrue(waitSite { events(tag).size == 2 })
        val (a, b) = events(tag)
        assertEquals(Store.getDeviceId(), a.getString("device_id"))
        assertEquals(Store.sessionId, a.getString("sid"))
        assertEquals(4, a.getInt("vid")); assertEquals(30, a.getInt("sec"))
        assertFalse(a.has("ep") || a.has("kw"))
        assertEquals("search", b.getString("t"))
        assertFalse(b.has("vid") || b.has("sec") || b.has("kw"))
    }

    @Test fun trackSendsAtOncePastFortyEvents() {
        quietTrack()
        val tag = "ev${System.nanoTime()}"
        repeat(41) { Track.add("pv", name = tag) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(waitSite { events(tag).size == 41 })
    }

    @Test fun storeKeepsRecentIdsFavouritesAndLoginState() {
        listOf(3, 5, 0, -2, 3).forEach(Store::addRecent)
        assertEquals(listOf(5, 3), Store.recentIds())
        (1..305).forEach(Store::addRecent)
        assertEquals((6..305).toList(), Store.recentIds())
        Store.setFav(4, true); Store.setFav(9, true); Store.setFav(4, false)
        assertEquals(setOf(9), Store.favCache())
        assertTrue(Store.isFav(9)); assertFalse(Store.isFav(4))
        val device = Store.getDeviceId()
        Store.token = "t"
        assertFalse(Store.loggedIn)
        Store.saveUser(JSONObject().put("id", 7))
        assertTrue(Store.loggedIn)
        Store.logout()
        assertFalse(Store.loggedIn)
        assertEquals(device, Store.getDeviceId())
    }

    @Test fun apiSendsHeadersAndTokenAndTurnsEnvelopeErrorsIntoApiException() {
        val id = login().getInt("id")
        assertEquals(id, Api.me().getInt("id"))
        val h = StubSite.read { requests.last { it.path == "/me" && it.headers["x-device-id"] == Store.getDeviceId() }.headers }
        assertEquals("Bearer " + Store.token, h["authorization"])
        assertEquals("2.4.11", h["x-app-version"])
        assertEquals("android", h["x-platform"])
        assertEquals("${Build.BRAND} ${Build.MODEL}", h["x-device-model"])
        assertEquals(Build.VERSION.RELEASE, h["x-os-version"])
        val e = assertThrows(ApiException::class.java) { Api.video(999) }
        assertEquals(1002, e.code); assertEquals("视频不存在或已下架", e.message)
        Store.logout()
        assertEquals(2001, assertThrows(ApiException::class.java) { Api.me() }.code)
    }

    @Test fun modelsFallBackAcrossKeys() {
        val v = JSONObject("""{"id":5,"cover":"","image":"i.png","desc":"null","description":"简介","episode_count":8,
            "ep_text":"全8集","hot_text":"1.2万"}""").toVideo()
        assertEquals("i.png", v.cover); assertEquals("简介", v.desc)
        assertEquals(8, v.episodes); assertEquals("全8集", v.epText)
        assertEquals("1.2万", v.metricText); assertEquals("0.0", v.score); assertEquals("video", v.type)
        val d = JSONObject("""{"id":3,"episode_count":12,"episodes":[{"n":1},{"ep_num":2}],"first_play":{"url":"u"}}""").toDetail()
        assertEquals(12, d.episodeCount)
        assertEquals(listOf(1, 2), d.episodes.map { it.n })
        assertEquals(3, d.firstPlay!!.videoId); assertEquals(12, d.firstPlay!!.totalEps); assertEquals(1, d.firstPlay!!.ep)
        val p = JSONObject("""{"url":"u","title":"null","episodes":6}""").toPlayInfo(3, 4)
        assertEquals("第4集", p.title); assertEquals(4, p.ep); assertEquals("hls", p.type); assertEquals(6, p.totalEps)
    }
}
