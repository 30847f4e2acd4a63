/*
 * Shows one scrolling list screen whose data source is picked by a mode extra, either as a
 * three-column grid of video cards or as plain text rows. The companion's open builds the
 * launching intent, and onCreate reads those extras back and chooses the layout. Every load goes
 * through reload, which resets state, and then loadMore, which fetches from Api on the IO
 * dispatcher and hands the JSON to appendGrid or a row loader. The page, loading, endReached and
 * job fields are shared by all these steps. Scrolling to the bottom calls loadMore again, while
 * pull-to-refresh and channel tab changes call reload.
 */
package com.talrario.app.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrario.app.R
import com.talrario.app.core.Api
import com.talrario.app.core.Store
import com.talrario.app.core.VideoItem
import com.talrario.app.core.list
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.videos
import com.talrario.app.databinding.ActivityListBinding
import com.talrario.app.ui.auth.AuthActivity
import com.talrario.app.ui.common.CardsAdapter
import com.talrario.app.ui.common.Row
import com.talrario.app.ui.common.RowsAdapter
import com.talrario.app.ui.detail.DetailActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 通用列表页，mode 决定数据源：
 *  - list        视频列表（按 sort 排序）
 *  - favorites   我的收藏
 *  - history     观看历史
 *  - channel     渠道视频（arg=slug）
 *  - tag         搜索标签（arg=slug）
 *  - rank        榜单（arg=type）
 *  - topic       专题视频（arg=slug）
 *  - topics      专题列表（文字行）
 *  - coins       金币流水（文字行）
 *  - mycomments  我的评论（文字行）
 */
class ListActivity : AppCompatActivity() {
    /**
     * Read from the mode extra; it selects both the adapter in onCreate and the fetch branch in
     * loadMore.
     */
    private var mode = "list"
    var arg = ""
    var sort = "newest"
    /**
     * Count of pages already loaded; requests ask for page + 1, so the first request is page 1,
     * and after it succeeds page becomes 1 and the next scroll asks for page 2.
     */
    private var page = 0
    /**
     * Guards loadMore so only one fetch runs at a time; it is cleared in the coroutine's finally
     * block or by reload.
     */
    private var loading = false
    private var job: Job? = null
    /**
     * Set once a response says there is no more data, or always after non-paged modes; loadMore
     * returns early while it is true.
     */
    private var endReached = false
    private lateinit var b: ActivityListBinding
    /**
     * Only one of the two adapters is created per screen, so code treats a null adapter as having
     * zero items.
     */
    private var gridAdapter: CardsAdapter? = null
    private var rowsAdapter: RowsAdapter? = null
    /** 累计加载的视频列表（仅 grid 模式使用） */
    private val allCards = ArrayList<VideoItem>()

    /** Channel 视频 Tab */
    private val tabs = listOf("latest" to "最新更新", "hot" to "当前热播", "original" to "独家原创", "random" to "随机推荐")
    /**
     * Channel tab key sent to Api.channel; the default matches the first entry in tabs.
     */
    var tab = "latest"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityListBinding.inflate(layoutInflater); setContentView(b.root)
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_LIST
        arg = intent.getStringExtra(EXTRA_ARG) ?: ""
        sort = intent.getStringExtra(EXTRA_SORT) ?: "newest"
        b.txtTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""

        b.btnBack.setOnClickListener { finish() }

        b.swipe.setColorSchemeResources(R.color.pri)
        b.swipe.setOnRefreshListener { reload() }
        b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, so
                // reaching the bottom asks for the next page.
                if (!rv.canScrollVertically(1)) loadMore()
            }
        })

        when (mode) {
            MODE_FAVORITES -> setupGrid(paged = true)
            MODE_HISTORY -> setupGrid(paged = true)
            MODE_CHANNEL -> setupGrid(paged = true)
            MODE_TAG -> setupGrid(paged = true)
            MODE_LIST -> setupGrid(paged = true)
            MODE_TOPIC -> setupGrid(paged = false)
            MODE_RANK -> setupGrid(paged = false)
            MODE_MYCOMMENTS, MODE_TOPICS, MODE_COINS -> setupRows()
        }
        // Tabs are added before the listener is attached, so the first tab's automatic selection
        // does not trigger an extra reload on top of the one below.
        if (mode == MODE_CHANNEL) setupTabs()
        reload()
    }

    private fun setupGrid(paged: Boolean = true) {
        // The second argument is true only in rank mode.
        gridAdapter = CardsAdapter({ v -> DetailActivity.open(this, v.id, 1) }, mode == MODE_RANK)
        b.recycler.layoutManager = GridLayoutManager(this, 3)
        b.recycler.adapter = gridAdapter
        // reload clears this flag again, so the topic and rank branches of loadMore also set
        // endReached after their single fetch.
        if (!paged) endReached = true
    }

    private fun setupRows() {
        rowsAdapter = RowsAdapter()
        b.recycler.layoutManager = LinearLayoutManager(this)
        b.recycler.adapter = rowsAdapter
    }

    private fun setupTabs() {
        b.tabs.showIf(true)
        b.tabs.removeAllTabs()
        tabs.forEach { (k, label) -> b.tabs.addTab(b.tabs.newTab().setText(label).setTag(k)) }
        b.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(t: TabLayout.Tab) {
                // A tab whose tag is not a String falls back to "latest".
                tab = (t.tag as? String) ?: "latest"
                reload()
            }
            override fun onTabUnselected(t: TabLayout.Tab) {}
            override fun onTabReselected(t: TabLayout.Tab) {}
        })
    }

    private fun reload() {
        // Resets every counter and both adapters so the next load starts again as page 0. Refresh
        // and tab changes both come here; a page still loading for the old tab is cancelled.
        job?.cancel(); loading = false; page = 0; endReached = false; allCards.clear(); gridAdapter?.clear(); rowsAdapter?.submit(emptyList())
        b.txtEmpty.showIf(false); loadMore()
    }

    private fun loadMore() {
        if (loading || endReached) return
        // The full-screen loading view is shown only for the first page; later pages load
        // silently.
        loading = true; if (page == 0) b.loading.showIf(true)
        // The job is kept so reload can cancel it; the finally block only resets loading and the
        // refresh spinner if this job was not cancelled, leaving those fields to the newer load.
        job = lifecycleScope.launch {
            try {
                when (mode) {
                    MODE_LIST -> appendGrid(withContext(Dispatchers.IO) { Api.list(sort, page + 1) })
                    MODE_FAVORITES -> appendGrid(withContext(Dispatchers.IO) { Api.favorites(page + 1) })
                    MODE_HISTORY -> appendGrid(withContext(Dispatchers.IO) { Api.history(page + 1) })
                    // Topic and rank are fetched once without a page number, and their cards
                    // replace the list through submit.
                    MODE_TOPIC -> { val d = withContext(Dispatchers.IO) { Api.topic(arg) }
                        val cards = d.videos(); allCards.addAll(cards); gridAdapter?.submit(cards)
                        // 专题简介
                        applyIntro(d.optJSONObject("topic")?.optString("intro").orEmpty())
                        endReached = true
                    }
                    MODE_RANK -> { val d = withContext(Dispatchers.IO) { Api.ranks(arg) }
                        val cards = d.videos(); allCards.addAll(cards); gridAdapter?.submit(cards); endReached = true
                    }
                    MODE_CHANNEL -> { val d = withContext(Dispatchers.IO) { Api.channel(arg, tab, page + 1) }
                        appendGrid(d); applyIntro(d.optJSONObject("channel")?.optString("desc").orEmpty())
                    }
                    MODE_TAG -> appendGrid(withContext(Dispatchers.IO) { Api.tag(arg, page + 1) })
                    MODE_MYCOMMENTS -> loadMyComments()
                    MODE_TOPICS -> loadTopics()
                    MODE_COINS -> loadCoins()
                }
                // page advances only after the branch finishes without throwing, so a failed page
                // is requested again with the same number on the next scroll.
                page++; b.loading.showIf(false)
                // The empty view appears when neither adapter holds any items.
                b.txtEmpty.showIf((gridAdapter?.itemCount ?: 0) == 0 && (rowsAdapter?.itemCount ?: 0) == 0)
            } catch (e: Exception) {
                // Cancellation is rethrown so a load cancelled by reload ends quietly instead of
                // running the error path.
                if (e is CancellationException) throw e
                b.loading.showIf(false); b.txtEmpty.showIf((gridAdapter?.itemCount ?: 0) == 0 && (rowsAdapter?.itemCount ?: 0) == 0)
                // A toast is shown only when at least one page has already loaded; a first-page
                // failure shows just the empty view.
                if (page > 0) toast(e.message ?: "加载失败")
            } finally { if (isActive) { loading = false; b.swipe.isRefreshing = false } }
        }
    }

    private fun appendGrid(d: JSONObject) {
        // A missing has_more counts as false, so the list stops paging unless the server says
        // otherwise.
        val items = d.videos(); if (!d.optBoolean("has_more", false)) endReached = true
        // The title is set back to the intent's title whenever the response carries a total field.
        if (d.has("total")) b.txtTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // The first page replaces both allCards and the adapter contents, and later pages are
        // appended to both.
        if (page == 0) { allCards.clear(); allCards.addAll(items); gridAdapter?.submit(items) }
        else { allCards.addAll(items); gridAdapter?.append(items) }
    }

    private fun applyIntro(text: String) {
        // Blank text leaves the intro view as it is, so an empty description never shows an empty
        // intro.
        if (text.isBlank()) return
        b.txtIntro.text = text; b.txtIntro.showIf(true)
    }

    private suspend fun loadMyComments() {
        val d = withContext(Dispatchers.IO) { Api.myComments(page + 1) }
        // Each row's subtitle joins the video title and time text with a dot, and tapping a row
        // opens that video through detailOpen.
        val rows = d.list().map { c ->
            Row(c.optString("content"), c.optString("video_title") + " · " + c.optString("time_text"), "") {
                detailOpen(c.optInt("video_id", 0))
            }
        }
        if (!d.optBoolean("has_more", false)) endReached = true
        if (page == 0) rowsAdapter?.submit(rows) else rowsAdapter?.append(rows)
        // This sets its own empty text; loadMore's check afterwards shows the same view again.
        if (rows.isEmpty() && page == 0) { b.txtEmpty.text = "还没有发表过评论"; b.txtEmpty.showIf(true) }
    }

    private suspend fun loadCoins() {
        val d = withContext(Dispatchers.IO) { Api.coins(page + 1) }
        val rows = d.list().map { e ->
            val amt = e.optInt("amount", 0)
            // Remark is used when present, otherwise type. A positive amount gets a plus sign, so
            // 5 becomes "+5", while -3 stays "-3" and 0 stays "0".
            Row(e.optString("remark").ifEmpty { e.optString("type") }, e.optString("time_text"), (if (amt > 0) "+" else "") + amt)
        }
        if (!d.optBoolean("has_more", false)) endReached = true
        // On the first page the title is replaced with one that includes the balance, defaulting
        // to 0.
        if (page == 0) { b.txtTitle.text = "金币流水 · 余额 " + d.optInt("balance", 0); rowsAdapter?.submit(rows) }
        else rowsAdapter?.append(rows)
    }

    private suspend fun loadTopics() {
        val d = withContext(Dispatchers.IO) { Api.topics() }
        // A missing items array gives an empty list, and entries that are not JSON objects are
        // dropped; each intro is cut to 48 characters.
        val rows = d.optJSONArray("items")?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }.orEmpty().map { t ->
            val slug = t.optString("slug")
            Row(t.optString("title"), t.optString("intro").take(48), t.optInt("count", 0).toString() + " ?") {
                // Rows without a slug do nothing when tapped.
                if (slug.isNotEmpty()) openTopic(this, slug, t.optString("title"))
            }
        }
        // Topics arrive in one response, so paging stops at once and submit replaces any rows.
        endReached = true; rowsAdapter?.submit(rows)
        if (rows.isEmpty()) { b.txtEmpty.text = "????"; b.txtEmpty.showIf(true) }
    }

    /**
     * Ids of zero or below are ignored, which covers comments whose video_id is missing and
     * defaults to 0.
     */
    fun detailOpen(id: Int) {
        if (id > 0) DetailActivity.open(this, id, 1)
    }

    fun gridClick(v: VideoItem) = DetailActivity.open(this, v.id, 1)

    companion object {
        const val EXTRA_MODE = "mode"; const val EXTRA_ARG = "arg"
        const val EXTRA_TITLE = "title"; const val EXTRA_SORT = "sort"
        const val MODE_LIST = "list"; const val MODE_FAVORITES = "favorites"; const val MODE_HISTORY = "history"
        const val MODE_CHANNEL = "channel"; const val MODE_TAG = "tag"; const val MODE_RANK = "rank"
        const val MODE_TOPIC = "topic"; const val MODE_TOPICS = "topics"; const val MODE_COINS = "coins"
        const val MODE_MYCOMMENTS = "mycomments"

        fun openChannel(ctx: Context, slug: String, name: String) = open(ctx, MODE_CHANNEL, slug, name)
        fun openSort(ctx: Context, sort: String, title: String) = open(ctx, MODE_LIST, "", title, sort)
        fun openRank(ctx: Context, type: String, title: String) = open(ctx, MODE_RANK, type, title)
        fun openTopic(ctx: Context, slug: String, title: String) = open(ctx, MODE_TOPIC, slug, title)
        fun openTag(ctx: Context, slug: String, title: String) = open(ctx, MODE_TAG, slug, title)
        fun openSimple(ctx: Context, mode: String, title: String) = open(ctx, mode, "", title)

        // sort is always put in the intent, and it defaults to "newest" for every mode except
        // openSort.
        private fun open(ctx: Context, mode: String, arg: String, title: String, sort: String = "newest") {
            // Favorites, history, my comments and coins need a logged-in Store; otherwise
            // AuthActivity opens instead and no list screen starts.
            if ((mode == MODE_FAVORITES || mode == MODE_HISTORY || mode == MODE_MYCOMMENTS || mode == MODE_COINS) &&
                !Store.loggedIn) { ctx.startActivity(Intent(ctx, AuthActivity::class.java)); return }
            ctx.startActivity(Intent(ctx, ListActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode); putExtra(EXTRA_ARG, arg)
                putExtra(EXTRA_TITLE, title); putExtra(EXTRA_SORT, sort)
            })
        }
    }
}
