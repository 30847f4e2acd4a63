/*
 * Plays one video's episodes full-screen with a Media3 ExoPlayer, starting from the episode and
 * position given in the launch intent. onCreate wires the controls and builds the single player,
 * then starts the detail request (title, cover, episode count and list) and the first play-URL
 * request side by side. Every later episode change goes through play(), which fetches a URL and
 * swaps the player's media item. Player callbacks drive the poster and spinner, auto-advance,
 * error retries and watch-time reporting. A 500 ms loop mirrors the position into the seek bar,
 * and a main-thread handler hides the controls after 3.2 s of playback.
 */
package com.talrario.app.ui.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import com.talrario.app.R
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.AppTracker
import com.talrario.app.core.PlayBridge
import com.talrario.app.core.PlayerFactory
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.load
import com.talrario.app.core.showIf
import com.talrario.app.core.toDetail
import com.talrario.app.core.toPlayInfo
import com.talrario.app.core.toast
import com.talrario.app.databinding.ActivityPlayBinding
import com.talrario.app.ui.common.EpisodeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.math.abs

class PlayActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ID = "video_id"
        const val EXTRA_EP = "ep"
        const val EXTRA_START_MS = "start_ms"

        /**
         * Episode defaults to 1 and the start offset to 0 ms, so callers can pass only the video
         * id.
         */
        fun open(ctx: Context, id: Int, ep: Int = 1, startMs: Long = 0) {
            ctx.startActivity(Intent(ctx, PlayActivity::class.java).apply {
                putExtra(EXTRA_ID, id); putExtra(EXTRA_EP, ep); putExtra(EXTRA_START_MS, startMs)
            })
        }
    }

    private lateinit var b: ActivityPlayBinding
    private var player: ExoPlayer? = null
    private var videoId = 0
    /**
     * Position in whole seconds at which the current stretch of playback began; the watch report
     * subtracts it from the pause position.
     */
    private var watchFrom = 0
    private var curEp = 1
    private var totalEp = 1
    private var title = ""
    /**
     * Retry count of the play() request in flight. Any call to play() without a retry argument
     * resets it to 0.
     */
    private var retries = 0
    private var controlsVisible = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One-shot start offset from the intent. play() applies it to the first media item it sets,
     * then zeroes it.
     */
    private var pendingSeekMs = 0L
    /**
     * Last known positive duration. The seek bar maps its 0–1000 progress onto this value.
     */
    private var durationMs = 0L
    private var userSeeking = false
    private var hasPlayed = false
    private var hideCtrl: Runnable? = null
    /**
     * Guard that keeps only one pause ad in flight. It is set before the async fetch so that a
     * second pause during the fetch does nothing.
     */
    internal var pauseAdShown = false
    private var epAdapter: EpisodeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityPlayBinding.inflate(layoutInflater)
        setContentView(b.root)
        videoId = intent.getIntExtra(EXTRA_ID, 0)
        curEp = intent.getIntExtra(EXTRA_EP, 1)
        pendingSeekMs = intent.getLongExtra(EXTRA_START_MS, 0L)
        // A missing or non-positive id has nothing to play, so the screen closes before any
        // listener or player is set up.
        if (videoId <= 0) { finish(); return }

        b.btnBack.setOnClickListener { finish() }
        b.btnEps.setOnClickListener { b.epPanel.showIf(b.epPanel.visibility != View.VISIBLE) }
        // 手势交给 player view 的 touch 监听统一处理（单击播放/暂停 + 上下滑切集）
        setupGestures()

        // 静音切换
        b.btnMute.setOnClickListener {
            val p = player ?: return@setOnClickListener
            // Any volume at or below zero counts as muted. The icon is set for the new state, so
            // unmuting shows the volume-on icon.
            val muted = p.volume <= 0f
            p.volume = if (muted) 1f else 0f
            b.btnMute.setImageResource(if (muted) R.drawable.ic_vol_on else R.drawable.ic_vol_off)
            scheduleHide()
        }
        // 底部播放/暂停按钮
        b.btnPlayPause.setOnClickListener {
            val p = player ?: return@setOnClickListener
            // Only pausing can trigger the pause ad; resuming just plays.
            if (p.isPlaying) { p.pause(); maybePauseAd() } else p.play()
            scheduleHide()
        }
        // 中央大按钮
        b.iconPlay.setOnClickListener { player?.play(); b.iconPlay.showIf(false); scheduleHide() }
        // 拖动进度时不让父容器拦截触摸
        b.seek.setOnTouchListener { v, ev -> v.parent?.requestDisallowInterceptTouchEvent(true); if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) v.parent?.requestDisallowInterceptTouchEvent(false); false }
        // Progress is per-mille of the duration. For example, with durationMs 120000, progress 250
        // seeks to 30000 ms and shows 00:30.
        b.seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar?, p: Int, fromUser: Boolean) {
                // Only drags update the time label here. The progress loop skips its own updates
                // while userSeeking is set, so the thumb and the label are not overwritten
                // mid-drag.
                if (fromUser && durationMs > 0) b.txtCur.text = fmtTime(durationMs * p / 1000)
            }
            override fun onStartTrackingTouch(sb: SeekBar?) { userSeeking = true; cancelHide() }
            override fun onStopTrackingTouch(sb: SeekBar?) {
                val p = player
                // Without a known duration the drag is dropped, but the controls still re-arm
                // their auto-hide.
                if (p != null && durationMs > 0) p.seekTo(durationMs * (sb?.progress ?: 0) / 1000)
                userSeeking = false; scheduleHide()
            }
        })
        // The player must exist before play() runs, because play() silently returns when player is
        // null. loadDetail and play then race, so play may label the title with the default empty
        // title and totalEp of 1.
        ensurePlayer()
        loadDetail()
        play(curEp)
        startProgressLoop()
    }

    private fun ensurePlayer() {
        if (player != null) return
        player = PlayerFactory.build(this).also { p ->
            p.addListener(object : Player.Listener {
                // 第一帧画出后去掉封面和转圈
                override fun onRenderedFirstFrame() { b.imgPoster.showIf(false); b.loading.showIf(false) }
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_BUFFERING) b.loading.showIf(true)
                    if (state == Player.STATE_READY) { b.loading.showIf(false); b.imgPoster.showIf(false) }
                    if (state == Player.STATE_ENDED) {
                        Track.add("complete", videoId, curEp)
                        // Until the detail load sets totalEp, it stays 1, so the end of an episode
                        // shows the play icon instead of advancing.
                        if (curEp < totalEp) play(curEp + 1) else b.iconPlay.showIf(true)
                    }
                }
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    b.iconPlay.showIf(!isPlaying)
                    val pl = player
                    if (isPlaying) {
                        hasPlayed = true
                        // Worked case: playback starts at 30 s and pauses at 95 s. The watch
                        // report is then 65 s. A backward seek that would give a negative length
                        // is clamped to 0.
                        watchFrom = ((pl?.currentPosition ?: 0) / 1000).toInt()
                        // Media3 reports an unknown duration as a negative value, so the reported
                        // length is clamped to 0.
                        AppTracker.play(videoId.toString(), if (title.isEmpty()) "第${curEp}集" else title, ((pl?.duration ?: 0) / 1000).toInt().coerceAtLeast(0))
                    } else if (hasPlayed) {
                        // 暂停/离开时上报本段观看时长
                        val pos = ((pl?.currentPosition ?: 0) / 1000).toInt()
                        AppTracker.watch(videoId.toString(), (pos - watchFrom).coerceAtLeast(0))
                    }
                }
                override fun onPlayerError(error: PlaybackException) {
                    b.loading.showIf(false)
                    // Allows two retries. The first error calls play(curEp, 1), the second calls
                    // play(curEp, 2), and the third shows the failure toast.
                    if (retries < 2) play(curEp, retries + 1)
                    else toast("播放失败，请稍后重试")
                }
            })
            b.player.player = p
        }
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            try {
                val json = withContext(Dispatchers.IO) { Api.video(videoId) }
                val d = json.toDetail()
                title = d.title
                // Takes the largest of the list size, the declared count and 1. For example, 20
                // listed episodes with a count of 24 gives 24.
                totalEp = d.episodes.size.coerceAtLeast(d.episodeCount).coerceAtLeast(1)
                b.txtTitle.text = title
                b.txtPanelTitle.text = "选集（共 $totalEp 集）"
                b.imgPoster.load(d.cover)
                // 剧集网格，高亮当前集
                val adapter = EpisodeAdapter({ ep -> play(ep) }, curEp).also { epAdapter = it }
                b.epRecycler.layoutManager = GridLayoutManager(this@PlayActivity, 6)
                b.epRecycler.adapter = adapter
                adapter.submit(d.episodes)
            } catch (e: Exception) { toast(e.message ?: "加载失败") }
        }
    }

    internal fun play(ep: Int, retry: Int = 0) {
        curEp = ep
        retries = retry
        // The adapter exists only after the detail load, so early calls skip the highlight.
        epAdapter?.setCurrent(ep)
        b.txtTitle.text = if (totalEp > 1) "$title · 第${ep}集" else title
        b.loading.showIf(true)
        b.imgPoster.showIf(true)   // 换链前先盖上封面
        b.epPanel.showIf(false)
        lifecycleScope.launch {
            try {
                val json = withContext(Dispatchers.IO) { Api.play(videoId, ep) }
                // An answer for an episode left meanwhile is dropped; the current one's own request
                // sets the player.
                if (ep != curEp) return@launch
                val info = json.toPlayInfo(videoId, ep)
                // The poster stays up because nothing will render over it.
                if (info.url.isEmpty()) { toast("该集暂无可播放地址"); b.loading.showIf(false); return@launch }
                val p = player ?: return@launch
                p.setMediaItem(MediaItem.fromUri(info.url))
                // Seeking before prepare() makes the first buffered frame come from the resume
                // point, not from the start.
                if (pendingSeekMs > 0) { p.seekTo(pendingSeekMs); pendingSeekMs = 0 }
                p.prepare(); p.playWhenReady = true
                Track.add("play", videoId, ep)
                Store.addRecent(videoId)
                if (Store.loggedIn) withContext(Dispatchers.IO) {
                    // runCatching swallows any failure of the history post, so it never reaches
                    // the outer catch or the user.
                    runCatching { Api.post("/me/history", JSONObject().put("video_id", videoId).put("ep", ep).put("position", 0)) }
                }
            } catch (e: Exception) { b.loading.showIf(false); toast(e.message ?: "播放失败") }
        }
    }

    private fun toggle() {
        val p = player ?: return
        if (p.isPlaying) p.pause() else p.play()
    }

    private fun setupGestures() {
        // 上滑下一集、下滑上一集、单击播放/暂停并显示控制条
        val threshold = (90 * resources.displayMetrics.density).toInt()
        var startY = 0f; var startX = 0f; var downAt = 0L
        b.player.setOnTouchListener { _, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> { startY = e.y; startX = e.x; downAt = System.currentTimeMillis() }
                MotionEvent.ACTION_UP -> {
                    val dy = e.y - startY; val dx = e.x - startX; val dt = System.currentTimeMillis() - downAt
                    when {
                        // The gesture is a swipe only when vertical travel both exceeds the
                        // threshold and beats horizontal travel. A negative dy means the finger
                        // moved up.
                        abs(dy) > threshold && abs(dy) > abs(dx) ->
                            switchEp(if (dy < 0) curEp + 1 else curEp - 1)   // 上滑→下一集；下滑→上一集
                        // A tap must be shorter than 400 ms and stay inside the threshold on both
                        // axes. Any other motion does nothing.
                        dt < 400 && abs(dx) < threshold && abs(dy) < threshold -> {
                            player?.let { p -> if (p.isPlaying) { p.pause(); maybePauseAd() } else p.play(); showControls() }
                        }
                    }
                }
            }
            // Consuming every event keeps the DOWN position available for the UP comparison, and
            // stops the view's own click handling.
            true
        }
    }

    private fun switchEp(target: Int) {
        if (target < 1) { toast("已经是第一集"); return }
        if (target > totalEp) { toast("已经是最后一集"); return }
        // Cleared so that a swipe made before the first load finishes does not reuse the intent's
        // start offset.
        pendingSeekMs = 0
        play(target)
        showControls()
    }

    private fun showControls() {
        controlsVisible = true
        b.ctrlBar.showIf(true); b.btnBack.showIf(true); b.txtTitle.showIf(true); b.btnEps.showIf(true)
        scheduleHide()
    }

    override fun onPause() {
        super.onPause()
        // The handoff records video, episode and position before pausing. With no player the
        // position is 0.
        PlayBridge.videoId = videoId; PlayBridge.ep = curEp; PlayBridge.posMs = player?.currentPosition ?: 0
        player?.pause()
        Track.flush()
    }

    /**
     * The pending hide runnable is removed before the player is released, because it reads the
     * player.
     */
    override fun onDestroy() { cancelHide(); player?.release(); player = null; super.onDestroy() }

    private fun maybePauseAd() {
        if (pauseAdShown) return
        pauseAdShown = true
        lifecycleScope.launch {
            // A missing ad clears the guard so that a later pause can try again. The lambda passed
            // to pauseAd also clears it.
            val ad = Ads.fetch("app_fullscreen_pause") ?: run { pauseAdShown = false; return@launch }
            Ads.pauseAd(this@PlayActivity, ad, "app_fullscreen_pause", { pauseAdShown = false }, 300, 250)
        }
    }

    private fun fmtTime(ms: Long): String {
        val s = (ms / 1000).toInt().coerceAtLeast(0)
        // Minutes are not wrapped into hours. For example, 3725 s shows as 62:05.
        return "%02d:%02d".format(s / 60, s % 60)
    }

    private fun startProgressLoop() {
        lifecycleScope.launch {
            while (true) {
                val p = player
                if (p != null) {
                    val d = p.duration
                    // Only a positive duration is kept, so an unknown duration during a media
                    // switch leaves the old value in place.
                    if (d > 0) durationMs = d
                    if (durationMs > 0 && !userSeeking) {
                        val cur = p.currentPosition.coerceAtLeast(0)
                        // For example, at 45000 ms of 180000 ms the progress is 250. The clamp
                        // keeps a position past the duration inside the 0–1000 range.
                        b.seek.progress = (cur * 1000 / durationMs).toInt().coerceIn(0, 1000)
                        b.txtCur.text = fmtTime(cur)
                        b.txtDur.text = fmtTime(durationMs)
                    }
                    b.btnPlayPause.setImageResource(if (p.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
                }
                // The loop runs in lifecycleScope, so it stops when the activity is destroyed.
                delay(500)
            }
        }
    }

    private fun toggleControls() {
        controlsVisible = !controlsVisible
        b.ctrlBar.showIf(controlsVisible); b.btnBack.showIf(controlsVisible)
        b.txtTitle.showIf(controlsVisible); b.btnEps.showIf(controlsVisible)
        if (controlsVisible) scheduleHide() else cancelHide()
    }

    private fun scheduleHide() {
        cancelHide()
        hideCtrl = Runnable {
            // If playback is paused when the timer fires, the controls stay visible until the next
            // interaction schedules another hide.
            if (player?.isPlaying == true) {
                controlsVisible = false
                b.ctrlBar.showIf(false); b.btnBack.showIf(false)
                b.txtTitle.showIf(false); b.btnEps.showIf(false)
            }
        }.also { handler.postDelayed(it, 3200) }
    }

    /**
     * Clearing the reference makes repeated calls harmless. scheduleHide relies on this to keep
     * only one hide pending.
     */
    private fun cancelHide() { hideCtrl?.let { handler.removeCallbacks(it) }; hideCtrl = null }
}
