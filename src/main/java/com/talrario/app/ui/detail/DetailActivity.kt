/*
 * Shows one video's detail page with an inline player, episode grid, tags, related cards, comments
 * and ads. onCreate starts three loads at once (detail, ads, comments), and they may finish in any
 * order. loadDetailAds decides whether a preroll countdown runs before playback. prepare is the
 * one place that fetches an episode's play address: it lets only one fetch run at a time, and it
 * merges autoplay requests from switchEp, togglePlay, player errors and the countdown. A 400 ms
 * main-thread loop syncs the seek bar, and onDestroy stops it along with the countdown and the
 * player.
 */
package com.talrario.app.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrario.app.R
import com.talrario.app.core.AdItem
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.ApiException
import com.talrario.app.core.AppTracker
import com.talrario.app.core.PlayBridge
import com.talrario.app.core.PlayInfo
import com.talrario.app.core.PlayerFactory
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.VideoDetail
import com.talrario.app.core.dp
import com.talrario.app.core.fmtCount
import com.talrario.app.core.load
import com.talrario.app.core.loadFit
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.toComment
import com.talrario.app.core.toDetail
import com.talrario.app.core.toPlayInfo
import com.talrario.app.databinding.ActivityDetailBinding
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.common.CardsAdapter
import com.talrario.app.ui.common.CommentsAdapter
import com.talrario.app.ui.common.Dialogs
import com.talrario.app.ui.common.EpisodeAdapter
import com.talrario.app.ui.list.ListActivity
import com.talrario.app.ui.play.PlayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * All fields are read and written on the main thread, because every coroutine here runs on
 * lifecycleScope and leaves it only for network calls inside withContext(Dispatchers.IO), or in
 * saveHistory only to post.
 */
class DetailActivity : AppCompatActivity() {

    private lateinit var b: ActivityDetailBinding
    /**
     * 0 means no video. onCreate finishes the page when the extra is missing or not positive.
     */
    internal var videoId = 0
    /**
     * The selected episode number. prepare and switchEp change it before the new address arrives,
     * so for a while it can point past playInfo.
     */
    private var curEp = 1
    private var detail: VideoDetail? = null
    /**
     * Null until the first address fetch succeeds. loadDetail, onResume, the preroll finish and
     * switchEp use null to mean an address is still needed.
     */
    private var playInfo: PlayInfo? = null
    private var player: ExoPlayer? = null
    /**
     * A position in ms from the full-screen page that is waiting for an address. prepare applies
     * it once and resets it to 0.
     */
    private var pendingSeek = 0L
    /**
     * Automatic retries after player errors. onPlayerError stops retrying once this reaches 2.
     */
    private var retries = 0
    private var descExpanded = false

    /**
     * Kept so that switchEp can replay the same preroll before each newly picked episode.
     */
    private var prerollAd: AdItem? = null
    /**
     * Stops the pause ad from being shown twice. It is cleared by the close button, by tapping the
     * ad, or when playback starts.
     */
    private var pauseStickerShowing = false
    /**
     * Set only by togglePlay, so that a pause ad follows a user's pause and not buffering, episode
     * end or onPause.
     */
    private var userPaused = false
    private var wantAutoPlay = false        // 取到地址后是否自动开播
    private var prerollTimer: CountDownTimer? = null
    private var prerollDone = false          // 初始贴片是否已结束
    private var switchNeedsPrepare = false   // 当前是否刚换集、播放器尚未取地址
    /**
     * Countdown length in seconds, taken from the ad payload and clamped to 3..30. It is reused
     * for episode switches.
     */
    private var prerollSeconds = 5
    private var prepareInFlight = false      // 正在取地址中，防切集乱序
    private var startedPlayback = false      // 是否已开始播放
    private var seeking = false              // 拖进度条中
    /**
     * Time in epoch ms after which the loop hides the seek row. 0 means never auto-hide.
     */
    private var seekHideAt = 0L              // 进度栏自动隐藏时刻
    private var seekHidden = false           // 进度栏当前是否已隐藏
    private var seekLoop: Runnable? = null
    /**
     * Bound to the main looper, so the seek loop can touch views directly.
     */
    private val seekHandler = Handler(Looper.getMainLooper())

    private val commentsAdapter = CommentsAdapter()
    private var relatedAdapter: CardsAdapter? = null
    private var relatedAds: List<AdItem> = emptyList()
    /**
     * Spacing passed to Ads.insertNatives. loadDetailAds replaces it with every_n, forced to at
     * least 1.
     */
    private var relatedEvery = 4
    private var epAdapter: EpisodeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(b.root)
        videoId = intent.getIntExtra(EXTRA_ID, 0)
        curEp = intent.getIntExtra(EXTRA_EP, 1)
        // Returning before any listener or request is set up leaves nothing to clean up beyond
        // onDestroy's null-safe calls.
        if (videoId <= 0) { finish(); return }
        Store.addRecent(videoId)

        b.btnBack.setOnClickListener { finish() }
        b.btnPlay.setOnClickListener { togglePlay() }
        b.player.setOnClickListener { togglePlay() }
        // The current position goes to the full-screen page. onResume later reads back the
        // position through PlayBridge.
        b.btnFullscreen.setOnClickListener {
            val pos = player?.currentPosition ?: 0L
            PlayActivity.open(this, videoId, curEp, pos)
        }
        b.btnLike.setOnClickListener { doLike() }
        b.btnFav.setOnClickListener { doFav() }
        b.btnTip.setOnClickListener {
            if (!Store.loggedIn) startActivity(Intent(this, AuthActivity::class.java))
            else Dialogs.showTip(this, videoId, lifecycleScope) { }
        }
        b.btnShare.setOnClickListener { share() }
        b.btnMute.setOnClickListener {
            val p = player ?: return@setOnClickListener
            // muted is the new state. A volume above 0 becomes 0 and shows the off icon; otherwise
            // volume goes to 1.
            val muted = p.volume > 0f
            p.volume = if (muted) 0f else 1f
            b.btnMute.setImageResource(if (muted) R.drawable.ic_vol_off else R.drawable.ic_vol_on)
        }
        b.btnSend.setOnClickListener { sendComment() }
        b.btnDescMore.setOnClickListener {
            descExpanded = !descExpanded
            // Collapsed shows 3 lines. Expanded uses 100 as a practical no-limit.
            b.txtDesc.maxLines = if (descExpanded) 100 else 3
            b.btnDescMore.text = if (descExpanded) "收起" else "展开全部"
        }
        // 相关推荐 3列
        b.relatedRecycler.layoutManager = GridLayoutManager(this, 3)
        // A related card opens a new detail page at episode 1 and finishes this one, so detail
        // pages do not pile up on the back stack.
        relatedAdapter = CardsAdapter({ open(this, it.id, 1); finish() })
        b.relatedRecycler.adapter = relatedAdapter
        b.commentRecycler.layoutManager = LinearLayoutManager(this)
        b.commentRecycler.adapter = commentsAdapter

        // These run concurrently with no fixed order of completion. That is why loadDetailAds
        // re-submits the related list and checks whether an address and a player already exist.
        loadDetail()
        loadDetailAds()
        loadComments(1)
        Ads.banner(this, b.imgBannerTop, "app_detail_banner_top")
        Ads.banner(this, b.imgBannerBelow, "app_detail_banner_below")
        // Posted so the box has been measured, falling back to the screen width. For example, a
        // width of 1080 gives 1080 * 9 / 16 = 607.5, stored as 607.
        b.playerBox.post {
            val w = if (b.playerBox.width > 0) b.playerBox.width else resources.displayMetrics.widthPixels
            b.playerBox.layoutParams = b.playerBox.layoutParams.apply { height = (w * 9f / 16f).toInt() }
        }
        // The bar runs from 0 to 1000, as thousandths of the duration.
        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar?, p: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(sb: SeekBar?) { seeking = true }
            override fun onStopTrackingTouch(sb: SeekBar?) {
                seeking = false
                val pl = player ?: return
                val dur = pl.duration.coerceAtLeast(0)
                // Example: duration 600000 ms and progress 250 seek to 150000 ms. An unknown
                // duration is negative, is coerced to 0, and no seek happens.
                if (dur > 0 && sb != null) pl.seekTo(dur * sb.progress.toLong() / 1000L)
            }
        })
        // Started before any player exists. The loop simply skips its work while the player is
        // null.
        startSeekLoop()
    }

    /**
     * Only sets a deadline 3 s ahead. The seek loop does the hiding, so the row disappears within
     * about 400 ms after the deadline.
     */
    private fun showSeekTemporarily() {
        b.seekRow.showIf(true)
        seekHidden = false
        seekHideAt = System.currentTimeMillis() + 3000
    }
    /**
     * Clearing the deadline to 0 keeps the row visible while paused.
     */
    private fun showSeekPersistently() {
        b.seekRow.showIf(true)
        seekHidden = false
        seekHideAt = 0L
    }
    private fun startSeekLoop() {
        val r = object : Runnable {
            override fun run() {
                val p = player
                if (p != null) {
                    val dur = p.duration.coerceAtLeast(0)
                    val pos = p.currentPosition.coerceAtLeast(0)
                    // The row hides only when its deadline has passed, it is not already hidden,
                    // the user is not dragging, and the video is playing.
                    if (!seekHidden && seekHideAt > 0 && System.currentTimeMillis() >= seekHideAt && !seeking && p.isPlaying) {
                        b.seekRow.showIf(false); seekHidden = true
                    }
                    if (dur > 0) {
                        // Example: position 90000 of 600000 gives 150. Updating is skipped while
                        // dragging so the thumb is not pulled back under the finger.
                        if (!seeking) b.seekBar.progress = (1000L * pos / dur).toInt().coerceIn(0, 1000)
                        b.txtCur.text = fmtTime(pos)
                        b.txtTotal.text = fmtTime(dur)
                    }
                }
                // Reschedules itself every 400 ms on the main thread until onDestroy removes it.
                seekHandler.postDelayed(this, 400)
            }
        }
        seekLoop = r
        seekHandler.post(r)
    }

    /**
     * Minutes do not roll into hours. For example, 3725000 ms is 3725 s, which formats as "62:05".
     */
    private fun fmtTime(ms: Long): String {
        val sec = (ms / 1000).toInt()
        return "%02d:%02d".format(sec / 60, sec % 60)
    }

    /**
     * Fetches on IO, then parses and binds on the main thread. Error code 1002 closes the page;
     * any other failure only shows a toast.
     */
    private fun loadDetail() {
        lifecycleScope.launch {
            try {
                val raw = withContext(Dispatchers.IO) { fetchVideo() }
                val d = raw.toDetail()
                detail = d
                bind(d)
                Track.add("page", videoId, name = "detail")
                // 尚未取地址时先为当前集取地址，不自动开播
                if (playInfo == null) prepare(curEp, false)
            } catch (e: Exception) {
                this@DetailActivity.toast(e.message ?: "加载失败")
                if (e is ApiException && e.code == 1002) finish()
            }
        }
    }

    /**
     * Rebuilds every detail view from the parsed model. It can run after loadDetailAds, so it
     * merges the related ads already stored.
     */
    private fun bind(d: VideoDetail) {
        b.imgPoster.load(d.cover)
        b.txtTitle.text = d.title
        // Optional parts join with " · ". For example, score 8.5 with 24 episodes and no channel,
        // heat or finished flag gives "★ 8.5  ·  共 24 集".
        val meta = StringBuilder().append("★ ${d.score}")
        if (d.channelName.isNotEmpty()) meta.append("  ·  ${d.channelName}")
        if (d.episodeCount > 0) meta.append("  ·  共 ${d.episodeCount} 集")
        if (d.hotText.isNotEmpty()) meta.append("  ·  热度 ${d.hotText}")
        if (d.isFinished) meta.append("  ·  已完结")
        b.txtMeta.text = meta.toString()
        b.txtDesc.text = d.description
        b.txtDesc.showIf(d.description.isNotEmpty())
        // The expand toggle appears only for descriptions longer than 90 characters.
        b.btnDescMore.showIf(d.description.length > 90)
        b.txtLike.text = fmtCount(d.likes.toLong()).ifEmpty { "点赞" }
        b.txtFav.text = fmtCount(d.favs.toLong()).ifEmpty { "收藏" }
        b.iconLike.setImageResource(if (d.liked) R.drawable.ic_heart else R.drawable.ic_heart_outline)
        // Filled when either the server's flag or the locally stored favourite says so.
        b.iconFav.setImageResource(if (d.faved || Store.isFav(d.id)) R.drawable.ic_star else R.drawable.ic_star_outline)
        b.txtEpCount.text = "共 ${d.episodes.size} 集"
        b.txtCommentCount.text = "${d.comments} 条"
        // 标签
        b.tagRow.removeAllViews()
        d.tags.take(6).forEach { (tname, tslug) ->
            val tv = TextView(this).apply {
                text = tname
                setTextColor(getColor(R.color.txt))
                textSize = 12f
                setBackgroundResource(R.drawable.bg_chip)
                setPadding(dp(12), dp(6), dp(12), dp(6))
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { rightMargin = dp(6) }
                setOnClickListener { ListActivity.openTag(this@DetailActivity, tslug, tname) }
            }
            b.tagRow.addView(tv)
        }
        // 选集网格
        epAdapter = EpisodeAdapter({ switchEp(it) }, curEp)
        b.epRecycler.layoutManager = GridLayoutManager(this, 6)
        b.epRecycler.adapter = epAdapter
        epAdapter?.submit(d.episodes)
        // 相关
        relatedAdapter?.submit(Ads.insertNatives(d.related, relatedEvery, relatedAds))
        b.txtRelatedTitle.showIf(d.related.isNotEmpty())
    }

    /**
     * Builds the player and attaches its listener once. Later calls return at once.
     */
    private fun ensurePlayer() {
        if (player != null) return
        val p = PlayerFactory.build(this)
        p.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_BUFFERING) b.playLoading.showIf(true)
                if (state == Player.STATE_READY) {
                    b.playLoading.showIf(false); b.imgPoster.showIf(false)
                }
                if (state == Player.STATE_ENDED) {
                    b.btnPlay.showIf(true)
                    Track.add("complete", videoId, ep = curEp)
                    // 自动连播下一集
                    val d = detail
                    // Advances when the next episode is listed, or when curEp is below
                    // episodeCount. For example, curEp 3 of 10 switches to 4 even if 4 is not
                    // listed. With no detail, the limit is 1, so episode 1 does not advance.
                    if ((d != null && d.episodes.any { it.n == curEp + 1 }) || curEp < (d?.episodeCount ?: 1)) {
                        switchEp(curEp + 1)
                    }
                }
            }
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                b.btnPlay.setImageResource(R.drawable.ic_play)
                b.btnPlay.showIf(!isPlaying)
                // 正式影片开播 → 撤掉暂停时的浮层广告
                if (isPlaying && pauseStickerShowing) { b.pauseAdLayer.showIf(false); pauseStickerShowing = false }
                // 进度条：播放时自动隐藏，暂停/停留常驻
                if (isPlaying) showSeekTemporarily() else if (prerollDone) showSeekPersistently()
                // 追踪：播放开始/暂停停留时长
                val p = player
                // Watched time is measured from the start of this play to the stop, in seconds,
                // floored at 0. For example, starting at 30 s and stopping at 95 s reports 65.
                if (isPlaying) {
                    watchFrom = (p?.currentPosition ?: 0L).let { (it / 1000).toInt() }
                    AppTracker.play(videoId.toString(), detail?.title.orEmpty().ifEmpty { "视频" }, ((p?.duration ?: 0L) / 1000).toInt().coerceAtLeast(0))
                } else {
                    val pos = (p?.currentPosition ?: 0L).let { (it / 1000).toInt() }
                    AppTracker.watch(videoId.toString(), (pos - watchFrom).coerceAtLeast(0))
                    if (userPaused) { userPaused = false; showPauseSticker() }
                }
            }
            // Lives in the listener object, so it is per player. It is set each time playback
            // starts.
            private var watchFrom = 0
            override fun onRenderedFirstFrame() {
                b.imgPoster.showIf(false); b.playLoading.showIf(false)
            }
            override fun onPlayerError(error: PlaybackException) {
                b.playLoading.showIf(false)
                // Refetches the address with autoplay at most twice over the page's life, then
                // only shows a toast.
                if (retries < 2) { retries++; prepare(curEp, autoPlay = true) }
                else this@DetailActivity.toast("播放失败，请稍后重试")
            }
        })
        player = p
        // Attaches the player to the on-screen view so frames render there.
        b.player.player = p
    }

    // ---- 详情页广告：暂停浮层(已上报) + 相关推荐插广告 ----
    private var detailAds: JSONObject? = null

    /**
     * Fetches the ad slots on IO. If that fetch fails, the coroutine ends: no related ads are
     * inserted and prerollDone stays false.
     */
    private fun loadDetailAds() {
        lifecycleScope.launch {
            val res = runCatching { withContext(Dispatchers.IO) { fetchDetailAds() } }.getOrNull() ?: return@launch
            val rel = Ads.payload(res, "app_detail_related_native")
            relatedAds = Ads.items(rel)
            relatedEvery = (rel?.optInt("every_n", 4) ?: 4).coerceAtLeast(1)
            // A detail that arrived first was bound without these ads, so its related list is
            // submitted again with them.
            detail?.let { relatedAdapter?.submit(Ads.insertNatives(it.related, relatedEvery, relatedAds)) }
            // 详情开头贴片(广告)，播完才播正片（带上报）
            detailAds = res
            val preroll = Ads.payload(res, "app_detail_preroll")
            val pr = Ads.items(preroll).firstOrNull()
            // No usable preroll means the video plays at once. With an address already fetched,
            // the player just resumes. Otherwise prepare is asked to autoplay, and the request is
            // merged if a fetch is already in flight.
            if (pr == null || pr.image.isEmpty()) {
                prerollDone = true
                b.prerollLayer.showIf(false)
                b.seekRow.showIf(true)
                val p = player
                if (p != null && playInfo != null) { p.playWhenReady = true; p.play() } else prepare(curEp, autoPlay = true)
            } else {
                prerollAd = pr
                // auto_close is clamped, so for example 2 becomes 3 and 45 becomes 30.
                prerollSeconds = (preroll?.optInt("auto_close", 5) ?: 5).coerceIn(3, 30)
                startPreroll(pr, prerollSeconds)
            }
            // 暂停悬浮不在开头触发，用户点暂停时（onIsPlayingChanged）弹出
        }
    }

    /**
     * Shows the ad over the player, hides the play button and seek row, and reports an impression
     * each time, including on episode switches.
     */
    private fun startPreroll(ad: AdItem, seconds: Int) {
        prerollDone = false
        b.prerollLayer.showIf(true)
        b.imgPreroll.load(ad.image)
        b.txtPrerollTip.text = "${seconds}s"
        b.btnPlay.showIf(false)
        b.seekRow.showIf(false)
        Ads.imp(ad.id, "app_detail_preroll", lifecycleScope)
        // 广告层吞掉点击，不穿透到播放器
        b.prerollLayer.setOnClickListener {
        }
        // Cancelling first keeps an episode switch during a countdown from running two timers.
        prerollTimer?.cancel()
        prerollTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            // Adding 1 rounds the remaining time up. For example, 4999 ms left shows "5s".
            override fun onTick(ms: Long) { b.txtPrerollTip.text = "${ms / 1000 + 1}s" }
            override fun onFinish() {
                prerollDone = true
                b.prerollLayer.showIf(false)
                b.seekRow.showIf(true)
                ensurePlayer()
                // 贴片播完才取地址：中途切集(播放器快照已过期)或尚无地址→重新取
                val needPrep = switchNeedsPrepare || playInfo == null
                switchNeedsPrepare = false
                if (needPrep) prepare(curEp, autoPlay = true) else player?.play()
                // 兜底：防止播放器因 READY 时机问题没真正起播
                b.player.postDelayed({
                    val p = player
                    // Skips an IDLE player, which has no prepared media to play.
                    if (p != null && !p.isPlaying && p.playbackState != Player.STATE_IDLE) { p.playWhenReady = true; p.play() }
                }, 800)
            }
        }.start()
    }

    private fun showPauseSticker() {
        // A pause ad shows only after the preroll, only when none is already on screen, and only
        // while the page is not finishing.
        if (!prerollDone || pauseStickerShowing || isFinishing) return
        val pd = detailAds ?: return
        // 优先新的 square 槽位，回退旧 pause 槽位
        val pset = Ads.payload(pd, "app_detail_pause_square") ?: Ads.payload(pd, "app_detail_pause") ?: return
        val sq = Ads.items(pset).firstOrNull() ?: return
        if (sq.image.isEmpty()) return
        pauseStickerShowing = true
        b.imgPauseAd.loadFit(sq.image)    // 不裁切的浮层
        b.pauseAdLayer.showIf(true)
        b.btnClosePauseAd.setOnClickListener { b.pauseAdLayer.showIf(false); pauseStickerShowing = false }
        // Tapping the ad opens it and dismisses the layer. The close button only dismisses it.
        b.pauseAdLayer.setOnClickListener { Ads.open(this, sq); b.pauseAdLayer.showIf(false); pauseStickerShowing = false }
        Ads.imp(sq.id, "app_detail_pause_square", lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // 从全屏页返回，同步进度
        // A position handed back from the full-screen page applies only to the same video and
        // episode. posMs is cleared so it is used once.
        if (PlayBridge.posMs > 0 && PlayBridge.videoId == videoId && PlayBridge.ep == curEp) {
            val pos = PlayBridge.posMs; PlayBridge.posMs = 0
            val p = player
            // Without a player and address yet, the position waits in pendingSeek until prepare's
            // next successful fetch.
            if (p != null && playInfo != null) { p.seekTo(pos); p.playWhenReady = true }
            else pendingSeek = pos
        }
    }

    // 取播放地址(带防并发)。切集/首播都走这里
    private fun prepare(ep: Int, autoPlay: Boolean = false) {
        // Once merged, the wish stays set until a fetch completes or fails, even if the caller
        // that set it later passes false.
        wantAutoPlay = wantAutoPlay || autoPlay   // 合并：贴片期间的单次 prepare 不丢首播意图
        // Only one play-address fetch runs at a time. A call made while one is in flight returns
        // here with its autoPlay wish kept; the running fetch then fetches curEp if it changed.
        if (prepareInFlight) return
        prepareInFlight = true
        ensurePlayer()
        // Updated before the fetch so the completion check can spot an episode picked meanwhile.
        curEp = ep
        epAdapter?.setCurrent(ep)
        b.playLoading.showIf(true); b.imgPoster.showIf(true)
        lifecycleScope.launch {
            try {
                val raw = withContext(Dispatchers.IO) { fetchPlay(ep) }
                // An episode picked while this fetch ran is fetched in turn, and this address is
                // dropped. The autoPlay wish stays merged in wantAutoPlay.
                if (ep != curEp) { prepareInFlight = false; prepare(curEp); return@launch }
                val pi = raw.toPlayInfo(videoId, ep)
                playInfo = pi
                // After onDestroy the player is null, and the fetched address is not applied.
                val p = player ?: return@launch
                // An empty URL clears the flags and shows a toast, leaving the poster in view.
                if (pi.url.isEmpty()) {
                    prepareInFlight = false; wantAutoPlay = false
                    b.playLoading.showIf(false)
                    this@DetailActivity.toast("该集暂无可播放地址"); return@launch
                }
                // Held paused while the media is loaded so that pendingSeek is applied before play
                // starts.
                p.playWhenReady = false
                p.setMediaItem(MediaItem.fromUri(pi.url))
                p.prepare()
                if (pendingSeek > 0) { p.seekTo(pendingSeek); pendingSeek = 0 }
                p.playWhenReady = wantAutoPlay
                if (wantAutoPlay) p.play()
                startedPlayback = true
                if (wantAutoPlay) Track.add("play", videoId, ep = ep)
                prepareInFlight = false; wantAutoPlay = false
                Store.addRecent(videoId)
                // History records position 0 for every new episode start.
                saveHistory(ep, 0)
            } catch (e: Exception) {
                // Any failure clears both flags so the next call can fetch again.
                prepareInFlight = false; wantAutoPlay = false
                b.playLoading.showIf(false)
                this@DetailActivity.toast(e.message ?: "取播放地址失败")
            }
        }
    }

    private fun togglePlay() {
        // With no player yet, or an IDLE one (no media or after an error), a tap fetches the
        // address with autoplay.
        val p = player ?: run { prepare(curEp, true); return }
        if (p.isPlaying) { userPaused = true; p.pause(); b.btnPlay.showIf(true) }
        else {
            if (p.playbackState == Player.STATE_IDLE) prepare(curEp, true)
            else p.play()
            b.btnPlay.showIf(false)
        }
    }

    // 切集：若有贴片广告，仍播一遍（整体成「广告—正片」节奏），播完才开播
    private fun switchEp(ep: Int) {
        // Picking the current episode again is ignored once its address is known.
        if (ep == curEp && playInfo != null) return
        curEp = ep
        epAdapter?.setCurrent(ep)
        val ad = prerollAd
        if (ad != null && ad.image.isNotEmpty()) {
            // With a preroll, the old episode is paused, the countdown restarts, and the new
            // address is fetched only when the countdown finishes.
            player?.pause()                 // 压住当前集，避免贴片期间继续放旧正片
            switchNeedsPrepare = true       // 贴片播完真正开播时再为新集取地址
            startPreroll(ad, prerollSeconds)
        } else {
            switchNeedsPrepare = false
            prepare(ep, autoPlay = true)
        }
    }

    /**
     * Fire-and-forget for logged-in users only. It runs on IO, and runCatching drops failures.
     */
    private fun saveHistory(ep: Int, position: Int) {
        if (!Store.loggedIn) return
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching { Api.post("/me/history", JSONObject().put("video_id", videoId).put("ep", ep).put("position", position)) }
        }
    }

    /**
     * Opens the login page and returns false when there is no session, so callers stop.
     */
    private fun requireLogin(): Boolean {
        if (!Store.loggedIn) { startActivity(Intent(this, AuthActivity::class.java)); return false }
        return true
    }

    /**
     * Icon and count come from the server's reply, not a local toggle, so they always match the
     * server.
     */
    private fun doLike() {
        if (!requireLogin()) return
        lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) { postLike() }
                val liked = r.optBoolean("liked")
                b.iconLike.setImageResource(if (liked) R.drawable.ic_heart else R.drawable.ic_heart_outline)
                b.txtLike.text = fmtCount(r.optInt("likes", 0).toLong())
            } catch (e: Exception) { this@DetailActivity.toast(e.message ?: "操作失败") }
        }
    }
    private fun doFav() {
        if (!requireLogin()) return
        lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) { postFav() }
                val faved = r.optBoolean("faved")
                // Stored locally so that bind's isFav check agrees with this result.
                Store.setFav(videoId, faved)
                b.iconFav.setImageResource(if (faved) R.drawable.ic_star else R.drawable.ic_star_outline)
                b.txtFav.text = fmtCount(r.optInt("favs", 0).toLong()).ifEmpty { "收藏" }
            } catch (e: Exception) { this@DetailActivity.toast(e.message ?: "操作失败") }
        }
    }
    /**
     * Does nothing until the detail has loaded. A chooser failure is ignored, but the share is
     * still tracked.
     */
    private fun share() {
        val d = detail ?: return
        val i = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "${d.title}\n${Api.webUrl(videoId)}")
        }
        runCatching { startActivity(Intent.createChooser(i, "分享到")) }
        Track.add("share", videoId)
    }

    /**
     * Entries that are not objects, or that toComment rejects, are skipped. Any failure leaves the
     * list as it was. The total replaces the count set by bind.
     */
    private fun loadComments(page: Int) {
        lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) { fetchComments(page) }
                val arr = r.optJSONArray("items")
                val list = if (arr != null) (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.toComment() } else emptyList()
                commentsAdapter.submit(list)
                b.txtNoComment.showIf(list.isEmpty())
                b.txtCommentCount.text = "${r.optInt("total", 0)} 条"
            } catch (_: Exception) {}
        }
    }

    /**
     * Blank input is rejected before any request. The box is cleared only when the server returns
     * the new item, which is placed first.
     */
    private fun sendComment() {
        if (!requireLogin()) return
        val text = b.edtComment.text.toString().trim()
        if (text.isEmpty()) { toast("评论不能为空"); return }
        lifecycleScope.launch {
            try {
                val r = withContext(Dispatchers.IO) { postComment(text) }
                val item = r.optJSONObject("item")?.toComment()
                if (item != null) {
                    commentsAdapter.addFirst(item)
                    b.txtNoComment.showIf(false)
                    b.edtComment.setText("")
                    b.txtCommentCount.text = "${r.optInt("total", 0)} 条"
                    this@DetailActivity.toast("评论已发布")
                }
            } catch (e: Exception) { this@DetailActivity.toast(e.message ?: "发布失败") }
        }
    }

    /**
     * Pauses playback while the page is hidden. onResume does not restart it on its own.
     */
    override fun onPause() { super.onPause(); player?.pause(); Track.flush() }
    /**
     * Released before super so nothing touches the player after destruction. player is nulled so
     * later callbacks see no player. The seek loop and a running preroll countdown stop here too.
     */
    override fun onDestroy() {
        seekLoop?.let { seekHandler.removeCallbacks(it) }
        prerollTimer?.cancel()
        player?.release(); player = null; super.onDestroy()
    }

    /**
     * open builds the intent with the two extras that onCreate reads. The episode defaults to 1.
     */
    companion object {
        const val EXTRA_ID = "video_id"
        const val EXTRA_EP = "ep"
        fun open(ctx: Context, id: Int, ep: Int = 1) {
            ctx.startActivity(Intent(ctx, DetailActivity::class.java)
                .putExtra(EXTRA_ID, id).putExtra(EXTRA_EP, ep))
        }
    }
}
