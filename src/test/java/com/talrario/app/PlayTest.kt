/*
 * Tests PlayActivity for video 1. It checks that the episode address reaches the player, that the
 * position is handed to PlayBridge on pause, that swipes stop at both ends of the episode list,
 * and that an episode which will not play is retried. play builds the activity with the episode
 * and start position as extras.
 */
package com.talrario.app

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.talrario.app.core.PlayBridge
import com.talrario.app.ui.play.PlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.StubSite

class PlayTest : AppTest() {
    private fun play(ep: Int, startMs: Long = 0) = Robolectric.buildActivity(PlayActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayActivity::class.java)
            .putExtra(PlayActivity.EXTRA_ID, 1).putExtra(PlayActivity.EXTRA_EP, ep).putExtra(PlayActivity.EXTRA_START_MS, startMs)).setup()

    /** A vertical swipe on the player, down when [dy] > 0. */
    private fun swipe(a: PlayActivity, dy: Float) {
        val v = a.findViewById<View>(R.id.player)
        val t = SystemClock.uptimeMillis()
        // Only the up event, 100 ms later, moves by dy, so the gesture reads as a vertical swipe.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -1f, -1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, -1f, -1f + dy, 0))
    }

    @Test fun playUrlReachesThePlayerAndThePositionIsHandedBackOnPause() {
        val c = play(2, 4000)
        val pv = c.get().findViewById<View>(R.id.player)
        assertTrue(until { Seen.uri(pv) != null })
        assertEquals("${StubSite.url}/media/1/2.mp4", Seen.uri(pv))
        c.pause()
        // On pause, PlayBridge holds video 1, episode 2 and 4000 ms, the same start position that
        // was passed in.
        assertEquals(listOf(1L, 2L, 4000L), listOf(PlayBridge.videoId.toLong(), PlayBridge.ep.toLong(), PlayBridge.posMs))
    }

    @Test fun swipingPastTheFirstOrLastEpisodeShowsAMessage() {
        swipe(play(1).get(), 1000f)
        assertEquals("已经是第一集", lastToast())
        val a = play(12).get()
        assertTrue(until { a.findViewById<TextView>(R.id.txtPanelTitle).text.toString() == "选集（共 12 集）" })
        swipe(a, -1000f)
        assertEquals("已经是最后一集", lastToast())
    }

    @Test fun unplayableEpisodeIsRetriedTwiceThenReported() {
        val asked = Seen.requests("/video/1/ep/3")
        play(3)
        // 40 s of looper time leaves room for every retry.
        assertTrue(until(40_000) { lastToast() == "播放失败，请稍后重试" })
        // Three address fetches means the first try plus two retries; subtracting asked drops
        // earlier requests.
        assertEquals(3, Seen.requests("/video/1/ep/3") - asked)
    }
}
