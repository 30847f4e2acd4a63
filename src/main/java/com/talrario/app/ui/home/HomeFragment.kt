/*
 * Builds a home screen that loads a video library and ad slots, then fills a hero carousel with
 * page dots, horizontal poster sections with interleaved banner and native ads, and a
 * continue-watching row. load starts the work; bindAds must run before bind, because the section
 * builders read the banner, native-ad and interval fields that bindAds stores. The hero pager
 * auto-advances through a main-thread Handler that starts on resume and on each bind and stops on
 * pause and view destruction. The loaded flag keeps resumes and returns from skipping a refetch,
 * so they only refresh coins and history; a pull-to-refresh forces a full reload.
 */
package com.talrario.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.talrario.app.R
import com.talrario.app.core.AdItem
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.VideoItem
import com.talrario.app.core.dp
import com.talrario.app.core.loadFit
import com.talrario.app.core.padTopForStatusBar
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.toVideo
import com.talrario.app.core.videos
import com.talrario.app.databinding.FragmentHomeBinding
import com.talrario.app.databinding.ViewSectionBinding
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.commerce.CoinActivity
import com.talrario.app.ui.common.HeroPagerAdapter
import com.talrario.app.ui.common.PosterAdapter
import com.talrario.app.ui.detail.DetailActivity
import com.talrario.app.ui.list.ListActivity
import com.talrario.app.ui.rank.RankActivity
import com.talrario.app.ui.search.SearchActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.math.abs

class HomeFragment : Fragment() {
    /**
     * The binding exists only between onCreateView and onDestroyView, and b throws outside that
     * window, so late coroutine code checks _b instead.
     */
    private var _b: FragmentHomeBinding? = null
    private val b get() = _b!!
    /**
     * Runs on the main looper, so auto-scroll ticks and the delayed popup touch views on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var autoScroll: Runnable? = null
    private var heroCount = 0
    /**
     * Filled by bindAds and read later by addSection; a null value means that banner row is left
     * out.
     */
    private var bannerRated: AdItem? = null
    private var bannerAiFace: AdItem? = null
    private var nativeAds: List<AdItem> = emptyList()
    /**
     * Interval handed to Ads.insertNatives; it defaults to 6 and bindAds keeps it at 1 or more.
     */
    private var nativeEvery = 6
    private var loaded = false
    /**
     * Kept in a field so bind can unregister this same instance before registering it again.
     */
    private val dotsCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) { paintDots(position) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saved: Bundle?): View {
        _b = FragmentHomeBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.swipe.setColorSchemeResources(R.color.gold)
        b.swipe.setOnRefreshListener { load(true) }

        b.btnSearch.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        b.btnCoin.setOnClickListener { openCoin() }
        b.qaVip.setOnClickListener { openCoin() }
        b.qaRank.setOnClickListener {
            startActivity(Intent(requireContext(), RankActivity::class.java))
        }
        b.qaTopic.setOnClickListener {
            ListActivity.openSimple(requireContext(), "topics", "专题精选")
        }
        b.qaWishlist.setOnClickListener {
            if (!Store.loggedIn) {
                startActivity(Intent(requireContext(), AuthActivity::class.java))
            } else {
                ListActivity.openSimple(requireContext(), "favorites", "我的追剧")
            }
        }

        load(false)
    }

    private fun openCoin() {
        if (!Store.loggedIn) {
            startActivity(Intent(requireContext(), AuthActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), CoinActivity::class.java))
        }
    }

    /**
     * With force false after a successful load, only coins and history are refreshed. Otherwise
     * the library and ads are fetched and bound, and loaded becomes true only if both binds finish
     * without an exception. loadHistory runs at once, alongside the fetch, not after it.
     */
    private fun load(force: Boolean) {
        if (loaded && !force) {
            bindCoins()
            loadHistory()
            return
        }
        b.loading.showIf(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val json = withContext(Dispatchers.IO) { Api.library() }
                val adsJson = Ads.fetch(
                    "app_home_above_newest,app_home_banner_rated,app_home_banner_aiface," +
                        "app_home_native,app_home_popup"
                )
                // Must come before bind, since addSection reads the ad fields this sets.
                bindAds(adsJson)
                bind(json)
                loaded = true
                Track.add("page", name = "home")
            } catch (e: Exception) {
                // A load cancelled with its view is no error.
                if (e is CancellationException) throw e
                context?.toast(e.message ?: getString(R.string.net_error))
            } finally {
                // After onDestroyView there is no binding left to reset.
                _b?.let {
                    it.loading.showIf(false)
                    it.swipe.isRefreshing = false
                    bindCoins()
                }
            }
        }
        loadHistory()
    }

    /**
     * The above-newest image is shown and gets an impression only when its first item has a
     * non-empty image. The other slots are only stored for the sections. Example: every_n 0 gives
     * 1, and a missing native payload gives 6.
     */
    private fun bindAds(json: JSONObject?) {
        val above = Ads.items(Ads.payload(json, "app_home_above_newest")).firstOrNull()
        if (above != null && above.image.isNotEmpty()) {
            b.imgAboveNewest.loadFit(above.image)
            b.imgAboveNewest.showIf(true)
            b.imgAboveNewest.setOnClickListener { Ads.open(requireContext(), above) }
            Ads.imp(above.id, "app_home_above_newest", viewLifecycleOwner.lifecycleScope)
        }
        bannerRated = Ads.items(Ads.payload(json, "app_home_banner_rated")).firstOrNull()
        bannerAiFace = Ads.items(Ads.payload(json, "app_home_banner_aiface")).firstOrNull()
        val native = Ads.payload(json, "app_home_native")
        nativeAds = Ads.items(native)
        nativeEvery = (native?.optInt("every_n", 6) ?: 6).coerceAtLeast(1)
    }

    private fun bindCoins() {
        b.txtCoins.text = if (Store.loggedIn) Store.getCoins().toString() else "登录"
    }

    private fun bind(json: JSONObject) {
        val hero = json.optJSONArray("hero")?.let { arr ->
            (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.toVideo() }
        } ?: emptyList()
        // startAutoScroll reads this count, so it must be set first.
        heroCount = hero.size

        val heroAdapter = HeroPagerAdapter { v -> DetailActivity.open(requireContext(), v.id, 1) }
        b.topBar.padTopForStatusBar()
        b.heroPager.offscreenPageLimit = 1
        b.heroPager.adapter = heroAdapter
        heroAdapter.submit(hero)
        // Pages shrink and fade with their distance from center. At position 0 scale is 1.0 and
        // alpha 1.0; at ±0.5 they are 0.96 and 0.825; at ±1 or beyond they stay at 0.92 and 0.65.
        b.heroPager.setPageTransformer { page, position ->
            val scale = 0.92f + 0.08f * (1 - abs(position)).coerceAtLeast(0f)
            page.scaleY = scale
            page.alpha = 0.65f + 0.35f * (1 - abs(position)).coerceAtLeast(0f)
        }
        buildDots(hero.size)
        // Registered once per pager, so refreshes do not stack callbacks.
        b.heroPager.unregisterOnPageChangeCallback(dotsCallback)
        b.heroPager.registerOnPageChangeCallback(dotsCallback)
        startAutoScroll()

        // Clears earlier sections and banner rows so a refresh rebuilds them rather than adding to
        // them.
        b.sections.removeAllViews()
        json.optJSONArray("sections")?.let { arr ->
            for (i in 0 until arr.length()) {
                // A null entry in the array is skipped, and the rest are still added.
                addSection(arr.optJSONObject(i) ?: continue)
            }
        }
    }

    /**
     * Matches paintDots(0): the first dot is a 16dp gold pill and the others are 5dp, all 4dp tall
     * with a 4dp right gap.
     */
    private fun buildDots(n: Int) {
        b.heroDots.removeAllViews()
        for (i in 0 until n) {
            val dot = View(requireContext())
            val w = requireContext().dp(if (i == 0) 16 else 5)
            val lp = LinearLayout.LayoutParams(w, requireContext().dp(4))
            lp.rightMargin = requireContext().dp(4)
            dot.layoutParams = lp
            dot.setBackgroundResource(if (i == 0) R.drawable.bg_gold_pill else R.drawable.bg_pill_glass)
            b.heroDots.addView(dot)
        }
    }

    private fun paintDots(selected: Int) {
        for (i in 0 until b.heroDots.childCount) {
            val dot = b.heroDots.getChildAt(i)
            val lp = dot.layoutParams as LinearLayout.LayoutParams
            // Assigning the layout params back makes the dot's new width take effect.
            lp.width = requireContext().dp(if (i == selected) 16 else 5)
            dot.layoutParams = lp
            dot.setBackgroundResource(if (i == selected) R.drawable.bg_gold_pill else R.drawable.bg_pill_glass)
        }
    }

    private fun startAutoScroll() {
        // Cancels any earlier tick first so repeated starts from bind and onResume never run two
        // loops.
        stopAutoScroll()
        if (heroCount <= 1) return
        val tick = object : Runnable {
            override fun run() {
                // Wraps to the start, e.g. with 3 heroes item 2 goes to 0. Each tick reposts
                // itself every 4200 ms until stopAutoScroll removes it.
                val next = (b.heroPager.currentItem + 1) % heroCount
                b.heroPager.setCurrentItem(next, true)
                handler.postDelayed(this, 4200)
            }
        }
        autoScroll = tick
        handler.postDelayed(tick, 4200)
    }

    private fun stopAutoScroll() {
        autoScroll?.let { handler.removeCallbacks(it) }
        autoScroll = null
    }

    private fun addSection(sec: JSONObject) {
        val key = sec.optString("key")
        val title = sec.optString("title")
        // A matching banner is added to the container before the section view, so it appears just
        // above that section.
        when (key) {
            "rated" -> bannerRated?.let { addBannerRow(it, "app_home_banner_rated") }
            "channel:ai-huanlian" -> bannerAiFace?.let { addBannerRow(it, "app_home_banner_aiface") }
        }
        val sb = ViewSectionBinding.inflate(layoutInflater, b.sections, false)
        sb.txtSectionTitle.text = title
        sb.txtMore.setOnClickListener { openMore(key, title) }
        sb.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapter = PosterAdapter(onClick = { v -> onCardClick(v) }, itemWidth = requireContext().dp(108))
        sb.recycler.adapter = adapter
        val items = sec.videos()
        // Items may be mixed with native ads by Ads.insertNatives, using the interval and list
        // from bindAds.
        adapter.submit(Ads.insertNatives(items, nativeEvery, nativeAds))
        b.sections.addView(sb.root)
    }

    private fun addBannerRow(ad: AdItem, code: String) {
        // An ad with no image adds no view and records no impression.
        if (ad.image.isEmpty()) return
        val img = ImageView(requireContext())
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireContext().dp(76))
        lp.leftMargin = requireContext().dp(16)
        lp.rightMargin = requireContext().dp(16)
        lp.topMargin = requireContext().dp(10)
        img.layoutParams = lp
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        img.contentDescription = "广告"
        img.loadFit(ad.image)
        img.setOnClickListener { Ads.open(requireContext(), ad) }
        b.sections.addView(img)
        Ads.imp(ad.id, code, viewLifecycleOwner.lifecycleScope)
    }

    /** 统一处理卡片点击：原生广告走 Ads.open，普通片走详情页。 */
    fun onCardClick(v: VideoItem) {
        // A card of type "ad" is rebuilt as an AdItem from the video's ad fields, with its ad URL
        // passed in two slots.
        if (v.type == "ad") {
            Ads.open(
                requireContext(),
                AdItem(v.id, v.title, "image", v.adImage, "", "广告", "", "", "", v.adUrl, v.adUrl)
            )
        } else {
            DetailActivity.open(requireContext(), v.id, 1)
        }
    }

    private fun openMore(key: String, title: String) {
        when {
            key == "newest" -> ListActivity.openSort(requireContext(), "newest", "最近上新")
            key == "hot" -> ListActivity.openSort(requireContext(), "hot", "热门推荐")
            key == "rated" -> ListActivity.openRank(requireContext(), "recommend", "高分好评")
            // For "channel:abc" with title "Drama · 12", the slug is "abc" and the list title is
            // "Drama".
            key.startsWith("channel:") -> {
                val slug = key.removePrefix("channel:")
                ListActivity.openChannel(requireContext(), slug, title.substringBefore(" · "))
            }
            else -> ListActivity.openSort(requireContext(), "newest", title)
        }
    }

    /** 继续追看：未登录时隐藏该行。 */
    private fun loadHistory() {
        if (!Store.loggedIn) {
            b.continueWrap.showIf(false)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed request ends quietly and leaves the row as it was; at most 10 items are
            // shown.
            val data = runCatching { withContext(Dispatchers.IO) { Api.history(1) } }.getOrNull()
                ?: return@launch
            val items = data.videos().take(10)
            if (items.isEmpty()) {
                b.continueWrap.showIf(false)
                return@launch
            }
            b.continueWrap.showIf(true)
            b.continueRecycler.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            val adapter = PosterAdapter(onClick = { v -> onCardClick(v) }, itemWidth = requireContext().dp(96))
            b.continueRecycler.adapter = adapter
            adapter.submit(items)
        }
    }

    /** 首页弹窗广告（进程内只弹一次）。 */
    private fun maybePopup() {
        // The flag lives in the companion object, and it is set before the fetch, so a failed or
        // empty fetch is not tried again in that process.
        if (popupShown) return
        popupShown = true
        viewLifecycleOwner.lifecycleScope.launch {
            val json = Ads.fetch("app_home_popup") ?: return@launch
            val payload = Ads.payload(json, "app_home_popup") ?: return@launch
            // Seconds from the payload, at least 1: a missing value gives 2000 ms and 0 gives 1000
            // ms.
            val delay = payload.optInt("delay", 2).coerceAtLeast(1) * 1000L
            handler.postDelayed({
                // By the time the delay ends, the fragment may be detached or its activity
                // finishing, so it checks both before showing.
                val host = activity as? AppCompatActivity ?: return@postDelayed
                if (host.isFinishing) return@postDelayed
                Ads.popup(host, json, "app_home_popup")
            }, delay)
        }
    }

    override fun onResume() {
        super.onResume()
        bindCoins()
        if (loaded) loadHistory()
        startAutoScroll()
        maybePopup()
    }

    override fun onPause() {
        super.onPause()
        stopAutoScroll()
        Track.flush()
    }

    override fun onDestroyView() {
        // Stops the tick before the binding is cleared, because the tick reads b.
        stopAutoScroll()
        _b = null
        // A new view starts empty, so it needs the full load again.
        loaded = false
        super.onDestroyView()
    }

    companion object {
        private var popupShown = false
    }
}
