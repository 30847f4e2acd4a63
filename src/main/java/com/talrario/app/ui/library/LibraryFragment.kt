/*
 * Shows a three-column grid of videos filtered by a sort order, a channel and a tag, loads further
 * pages as the user scrolls to the bottom, and mixes ads into the list. Each chip row redraws
 * itself when clicked and calls reload(), which resets paging and starts loadMore() at page one.
 * Every fetched video is kept in allItems, and after each page the whole list, mixed with the ad
 * pools, is submitted to the adapter again. Network calls run on Dispatchers.IO inside the view
 * lifecycle scope, so they end with the view.
 */
package com.talrario.app.ui.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.R
import com.talrario.app.core.AdItem
import com.talrario.app.core.Ads
import com.talrario.app.core.Api
import com.talrario.app.core.VideoItem
import com.talrario.app.core.dp
import com.talrario.app.core.padTopForStatusBar
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.videos
import com.talrario.app.databinding.FragmentLibraryBinding
import com.talrario.app.ui.common.PosterAdapter
import com.talrario.app.ui.detail.DetailActivity
import com.talrario.app.ui.search.SearchActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryFragment : Fragment() {
    private var _b: FragmentLibraryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _b is cleared throws.
     */
    private val b get() = _b!!
    private lateinit var adapter: PosterAdapter

    // 筛选
    private val sorts = linkedMapOf("newest" to "最新", "hot" to "最热", "rated" to "高分", "random" to "随机")
    /**
     * Holds one of the keys of sorts and is passed unchanged to Api.list; an empty channel or tag
     * is the state selected by the leading chip of its row.
     */
    private var sort = "newest"
    private var channel = ""
    private var tag = ""

    // 分页
    private var page = 0
    /**
     * Stops loads from overlapping, since onScrolled keeps firing while the list sits at the
     * bottom.
     */
    private var loading = false
    private var job: Job? = null
    private var endReached = false
    /**
     * Holds only the videos loaded for the current filter, without ads; the adapter list is
     * rebuilt from it after every page.
     */
    private val allItems = mutableListOf<VideoItem>()

    // 原生广告池与横幅广告池
    private var nativeAds: List<AdItem> = emptyList()
    /**
     * Default spacing, kept until the ad payload supplies every_n.
     */
    private var nativeEvery = 9
    private var bannerAds: List<AdItem> = emptyList()
    private var bannerEvery = 6

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentLibraryBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.root.padTopForStatusBar()
        adapter = PosterAdapter({ onCardClick(it) })
        val lm = GridLayoutManager(requireContext(), 3)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A banner takes the full row of three columns; every other item takes one cell.
            override fun getSpanSize(position: Int) = if (adapter.isBanner(position)) 3 else 1
        }
        b.recycler.layoutManager = lm
        b.recycler.adapter = adapter
        b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // This is also true when the content is shorter than the screen; the guard in
                // loadMore drops repeat calls.
                if (!rv.canScrollVertically(1)) loadMore()
            }
        })
        b.swipe.setColorSchemeResources(R.color.gold)
        b.swipe.setOnRefreshListener { reload() }
        b.btnSearch.setOnClickListener { startActivity(Intent(requireContext(), SearchActivity::class.java)) }

        // The channel and tag rows start with only their leading chip and fill in once the server
        // answers.
        buildSorts(); buildChannels(); buildTags()
        reload()
    }

    /**
     * The active flag picks both the text colour and the background; padding and margin are given
     * in dp.
     */
    private fun chip(text: String, active: Boolean, onClick: () -> Unit): TextView =
        TextView(requireContext()).apply {
            this.text = text
            textSize = 12.5f
            setTextColor(requireContext().getColor(if (active) R.color.gold_light else R.color.txt_muted))
            setBackgroundResource(if (active) R.drawable.bg_chip_active else R.drawable.bg_chip)
            setPadding(requireContext().dp(13), requireContext().dp(7), requireContext().dp(13), requireContext().dp(7))
            setOnClickListener { onClick() }
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { rightMargin = requireContext().dp(6) }
        }

    private fun buildSorts() {
        b.sortRow.removeAllViews()
        sorts.forEach { (key, label) ->
            b.sortRow.addView(chip(label, key == sort) { if (sort == key) return@chip; sort = key; buildSorts(); reload() })
        }
    }

    private fun buildChannels() {
        b.channelRow.removeAllViews()
        b.channelRow.addView(chip("全部", channel.isEmpty()) { if (channel.isEmpty()) return@chip; channel = ""; buildChannels(); reload() })
        // Each call clears the row and fetches the config again; if the request fails or has no
        // channels array, only the leading chip remains.
        viewLifecycleOwner.lifecycleScope.launch {
            val cfg = runCatching { withContext(Dispatchers.IO) { Api.config() } }.getOrNull() ?: return@launch
            val arr = cfg.optJSONArray("channels") ?: return@launch
            for (i in 0 until arr.length()) {
                val ch = arr.optJSONObject(i) ?: continue
                val slug = ch.optString("slug"); val name = ch.optString("name")
                // The view can be destroyed while the config loads, so the binding is checked
                // before chips are added.
                if (_b == null) return@launch
                // Clicking a channel chip always reloads, even when that channel is already
                // selected.
                b.channelRow.addView(chip(name, channel == slug) { channel = slug; buildChannels(); reload() })
            }
            buildSorts()
        }
    }

    private fun buildTags() {
        b.tagRow.removeAllViews()
        b.tagRow.addView(chip("全部标签", tag.isEmpty()) { if (tag.isEmpty()) return@chip; tag = ""; buildTags(); reload() })
        viewLifecycleOwner.lifecycleScope.launch {
            val tags = runCatching { withContext(Dispatchers.IO) { Api.tags() } }.getOrNull() ?: return@launch
            val arr = tags.optJSONArray("items") ?: return@launch
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                // A tag with no slug uses its name as its slug, and entries with no name are
                // skipped.
                val name = obj.optString("name"); val slug = obj.optString("slug").ifEmpty { name }
                if (name.isEmpty()) continue
                b.tagRow.addView(chip(name, slug == tag) {
                    // Clicking the selected tag clears it, which returns the row to its leading
                    // chip.
                    tag = if (tag == slug) "" else slug; buildTags(); reload()
                })
            }
        }
    }

    private fun onCardClick(v: VideoItem) {
        // Ad entries in the grid are VideoItems of type "ad"; they are turned into an AdItem built
        // from adImage and adUrl and opened through Ads rather than the detail screen.
        if (v.type == "ad") {
            Ads.open(requireContext(), AdItem(v.id, v.title, "image", v.adImage, "", "广告", "", "", "", v.adUrl, v.adUrl))
        } else {
            DetailActivity.open(requireContext(), v.id, 1)
        }
    }

    private suspend fun ensureAds() {
        // Fetches again whenever either pool is empty; once both are filled they are reused across
        // reloads. If nothing comes back, the previous pools and spacing stay.
        if (nativeAds.isNotEmpty() && bannerAds.isNotEmpty()) return
        val payload = Ads.fetch("app_library_native,app_library_banner") ?: return
        val n = Ads.payload(payload, "app_library_native")
        // An every_n below 1 is raised to 1, and a missing placement falls back to 9 here and to 6
        // for banners.
        nativeAds = Ads.items(n); nativeEvery = n?.optInt("every_n", 9)?.coerceAtLeast(1) ?: 9
        val bn = Ads.payload(payload, "app_library_banner")
        bannerAds = Ads.items(bn); bannerEvery = bn?.optInt("every_n", 6)?.coerceAtLeast(1) ?: 6
    }

    /**
     * Clears the adapter at once and hides the empty text until the first page answers. A page
     * still loading for the old filter is cancelled, so its answer never reaches the list.
     */
    private fun reload() { job?.cancel(); loading = false; page = 0; endReached = false; adapter.clear(); b.txtEmpty.showIf(false); loadMore() }

    private fun loadMore() {
        if (loading || endReached) return
        loading = true
        // Only the first page shows the spinner; later pages load without it.
        if (page == 0) b.loading.showIf(true)
        job = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The filters are read when the request starts, which is why reload cancels this
                // job when they change.
                val json = withContext(Dispatchers.IO) { Api.list(sort, page + 1, channel, tag) }
                val items = json.videos()
                // reload leaves allItems alone, so the old items are dropped here, after the first
                // page has answered.
                if (page == 0) { ensureAds(); allItems.clear() }
                allItems.addAll(items)
                adapter.submit(Ads.insertMixed(allItems, nativeEvery, nativeAds, bannerEvery, bannerAds))
                // A response without has_more counts as the last page.
                if (!json.optBoolean("has_more", false)) endReached = true
                // page advances only on success, so a failed page is requested again on the next
                // scroll to the bottom.
                page++
                b.txtEmpty.showIf(allItems.isEmpty())
            } catch (e: Exception) {
                // Cancelled by reload() or with the view: no error, and the binding may be gone.
                if (e is CancellationException) throw e
                // Shows the exception message, or a fixed text when the message is null.
                context?.toast(e.message ?: "加载失败")
                b.txtEmpty.showIf(allItems.isEmpty())
            } finally {
                // Runs on failure too. Otherwise loading would stay true and block every later
                // load. A cancelled load leaves the state to reload(), which resets it.
                if (isActive) {
                    loading = false
                    b.loading.showIf(false); b.swipe.isRefreshing = false
                }
            }
        }
    }

    /**
     * The binding is cleared so the views can be released; any later use of b throws.
     */
    override fun onDestroyView() { _b = null; super.onDestroyView() }
}
