/*
 * Shows a vertical pager of full-screen videos that loads more pages as the user scrolls, mixes
 * native ad entries into the list, and cycles a corner image ad on a timer. The pager callback
 * marks the visible item active, logs views of non-ad items and calls loadMore near the end of the
 * list. Only fetched videos are kept in rawItems, and each submit rebuilds the adapter list from
 * them with the current native ad settings, so ads that arrive after the videos are merged in
 * afterwards. Pausing or hiding the tab stops playback and the corner rotation; resuming or
 * showing it starts them again.
 */
package com.talrario.app.ui.theater

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.talrario.app.R
import com.talrario.app.core.AdItem
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import com.talrario.app.core.Track
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.core.padTopForStatusBar
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.videos
import com.talrario.app.databinding.FragmentTheaterBinding
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.detail.DetailActivity
import com.talrario.app.ui.feed.FeedAdapter
import com.talrario.app.ui.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Theater tab: single-item full-screen vertical pager with infinite scroll,
 * native feed ads and a rotating corner ad.
 */
class TheaterFragment : Fragment() {

    private var _binding: FragmentTheaterBinding? = null
    private val binding get() = _binding!!
    private var adapter: FeedAdapter? = null
    private var page = 0
    private var loading = false
    private var endReached = false
    /**
     * Base-36 form of the current time, last six characters, created once per view and sent with
     * every feed request.
     */
    private var seed = ""
    /**
     * Holds videos only, added up across pages; ad entries exist only in the list passed to the
     * adapter.
     */
    private val rawItems = ArrayList<VideoItem>()

    private var cornerAds: List<AdItem> = emptyList()
    private var feedNativeAds: List<AdItem> = emptyList()
    private var feedNativeEvery = 6
    private var cornerIndex = 0
    /**
     * Seconds between corner ad changes; a value from the server is raised to at least 2.
     */
    private var cornerInterval = 4
    /**
     * Stops a second pause-ad fetch from starting while one is pending or on screen; it is cleared
     * when the ad is dismissed or none is shown.
     */
    private var pauseAdShowing = false
    private val handler = Handler(Looper.getMainLooper())
    private var rotateRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTheaterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.padTopForStatusBar()
        seed = System.currentTimeMillis().toString(36).takeLast(6)

        adapter = FeedAdapter(
            onFollow = { startActivity(Intent(requireContext(), AuthActivity::class.java)) },
            onOpenDetail = { v -> DetailActivity.open(requireContext(), v.id, 1) },
            onShowPauseAd = { showPauseAd() },
        )

        binding.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.pager.offscreenPageLimit = 1
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                adapter?.setActive(position)
                val item = adapter?.items?.getOrNull(position) ?: return
                if (!item.isAd) Track.add("page", item.id, name = "theater")
                // Loads ahead when within three items of the end, e.g. with 10 items, selecting
                // position 7 triggers it; loadMore ignores repeat calls.
                if (position >= (adapter?.items?.size ?: 0) - 3) loadMore()
            }
        })

        binding.btnSearchTop.setOnClickListener { startActivity(Intent(requireContext(), SearchActivity::class.java)) }

        loadMore()
        loadAds()
    }

    private fun loadMore() {
        // Only one request runs at a time, and once a page comes back empty no more requests are
        // made for this view.
        if (loading || endReached) return
        loading = true
        if (page == 0) binding.loading.showIf(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // page is raised only after a successful response, so a failed page is asked for
                // again on the next call.
                val res = withContext(Dispatchers.IO) { Api.feed(page + 1, seed, Store.recentIds()) }
                val arr = res.videos()
                page++
                if (arr.isEmpty()) endReached = true
                else {
                    rawItems.addAll(arr)
                    // The whole list is rebuilt from rawItems each time rather than appended to.
                    adapter!!.submit(Ads.insertNatives(rawItems, feedNativeEvery, feedNativeAds), false)
                    // On the first page only, jump to the top without animation.
                    if (page == 1) binding.pager.setCurrentItem(0, false)
                    adapter!!.setActive(binding.pager.currentItem)
                }
                binding.loading.showIf(false)
                binding.txtEmpty.showIf(adapter!!.itemCount == 0)
            } catch (e: Exception) {
                binding.loading.showIf(false)
                // With nothing loaded, the error is shown in the empty-state text; otherwise a
                // toast is shown and the current list stays.
                if (adapter!!.itemCount == 0) {
                    binding.txtEmpty.showIf(true)
                    binding.txtEmpty.text = e.message ?: getString(R.string.net_error)
                } else context?.toast(e.message ?: "加载失败")
            } finally { loading = false }
        }
    }

    private fun showPauseAd() {
        if (pauseAdShowing) return
        pauseAdShowing = true
        viewLifecycleOwner.lifecycleScope.launch {
            val ad = Ads.fetch("app_fullscreen_pause")
            val act = activity as? AppCompatActivity
            if (ad != null && act != null && !act.isFinishing) {
                Ads.pauseAd(act, ad, "app_fullscreen_pause", onDismiss = { pauseAdShowing = false }, widthDp = 300, heightDp = 250)
            } else pauseAdShowing = false
        }
    }

    private fun loadAds() {
        viewLifecycleOwner.lifecycleScope.launch {
            // If the ad request fails, ads are skipped silently and the feed works without them.
            val res = runCatching {
                withContext(Dispatchers.IO) { Api.ads("app_theater_corner,app_theater_native") }
            }.getOrNull() ?: return@launch
            val native = res.optJSONObject("slots")?.optJSONObject("app_theater_native")
            feedNativeAds = Ads.items(native)
            // Values below 1 become 1, and a missing value or slot gives 6.
            feedNativeEvery = maxOf(1, native?.optInt("every_n", 6) ?: 6)
            // If videos arrive later, loadMore's own submit picks up these ads.
            if (feedNativeAds.isNotEmpty() && rawItems.isNotEmpty()) {
                adapter!!.submit(Ads.insertNatives(rawItems, feedNativeEvery, feedNativeAds), false)
            }
            val corner = res.optJSONObject("slots")?.optJSONObject("app_theater_corner") ?: return@launch
            cornerAds = Ads.items(corner)
            // An interval of 1 becomes 2 seconds, and a missing value gives 4.
            cornerInterval = maxOf(2, corner.optInt("interval", 4))
            if (cornerAds.isNotEmpty()) {
                cornerIndex = 0
                showCornerAd()
            }
        }
    }

    private fun showCornerAd() {
        // Also stops a delayed rotation from touching views after onDestroyView.
        if (cornerAds.isEmpty() || _binding == null) return
        // The modulo keeps the index within range if the list length has changed.
        val ad = cornerAds[cornerIndex % cornerAds.size]
        // Returning here also skips the impression and does not post the next rotation.
        if (ad.image.isEmpty() || ad.image.endsWith(".svg", true)) return
        binding.imgCornerAd.load(ad.image)
        binding.imgCornerAd.showIf(true)
        binding.btnCornerAdClose.showIf(true)
        binding.imgCornerAd.setOnClickListener {
            Ads.open(requireContext(), ad)
            Track.add("ad_click", name = "app_theater_corner")
        }
        binding.btnCornerAdClose.setOnClickListener {
            // Emptying the list stops later rotations and keeps onResume and onHiddenChanged from
            // showing the ad again.
            cornerAds = emptyList()
            binding.imgCornerAd.showIf(false)
            binding.btnCornerAdClose.showIf(false)
            rotateRunnable?.let { handler.removeCallbacks(it) }
        }
        Ads.imp(ad.id, "app_theater_corner", viewLifecycleOwner.lifecycleScope)
        Track.add("ad_imp", name = "app_theater_corner")
        // Removes any earlier callback so only one rotation is pending.
        rotateRunnable?.let { handler.removeCallbacks(it) }
        val r = Runnable { if (_binding != null && cornerAds.isNotEmpty()) { cornerIndex = (cornerIndex + 1) % cornerAds.size; showCornerAd() } }
        rotateRunnable = r
        // Converts seconds to milliseconds, e.g. 4 becomes 4000.
        handler.postDelayed(r, cornerInterval * 1000L)
    }

    private fun stopCornerRotation() {
        rotateRunnable?.let { handler.removeCallbacks(it) }
        rotateRunnable = null
    }

    /**
     * Stops all playback and the timer, then sends any queued tracking events.
     */
    override fun onPause() { super.onPause(); adapter?.pauseAll(); stopCornerRotation(); Track.flush() }
    override fun onResume() {
        super.onResume(); adapter?.setActive(binding.pager.currentItem)
        // Restarts the corner rotation that onPause stopped, unless the tab is hidden.
        if (!isHidden && cornerAds.isNotEmpty()) showCornerAd()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // adapter is null until onViewCreated runs, so early calls return here.
        val feed = adapter ?: return
        if (hidden) { feed.pauseAll(); stopCornerRotation(); Track.flush() }
        else { feed.setActive(binding.pager.currentItem); if (cornerAds.isNotEmpty()) showCornerAd() }
    }
    override fun onDestroyView() {
        stopCornerRotation()
        // Stops the rotation first so no posted callback runs against the view being torn down.
        adapter!!.shutdown()
        binding.pager.adapter = null
        // The pager's adapter is detached before the binding is cleared, so no adapter stays
        // attached to a destroyed view.
        _binding = null
        super.onDestroyView()
    }
}
