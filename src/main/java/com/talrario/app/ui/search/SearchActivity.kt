/*
 * Search screen that pages results for a typed keyword into a three-column poster grid, with a row
 * of tags fetched when the screen opens. The search button, the keyboard's search action and a tag
 * tap all reset paging and call loadMore. The scroll listener also calls loadMore when the grid
 * hits bottom. keyword, page, loading, endReached and job are shared by these paths, and
 * loadMore's guards allow only one page request at a time.
 */
package com.talrario.app.ui.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.Api
import com.talrario.app.core.Track
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.videos
import com.talrario.app.databinding.ActivitySearchBinding
import com.talrario.app.ui.common.PosterAdapter
import com.talrario.app.ui.common.TagAdapter
import com.talrario.app.ui.detail.DetailActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchActivity : AppCompatActivity() {
    private lateinit var b: ActivitySearchBinding
    private lateinit var adapter: PosterAdapter
    private var keyword = ""
    private var page = 0
    private var loading = false
    private var job: Job? = null
    private var endReached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(b.root)

        // Tapping a poster opens DetailActivity with that item's id.
        adapter = PosterAdapter({ v -> DetailActivity.open(this, v.id, 1) })
        b.recycler.layoutManager = GridLayoutManager(this, 3)
        b.recycler.adapter = adapter
        b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the grid cannot move further down, so each
                // scroll event at the bottom calls loadMore; its guards make the repeated calls do
                // nothing.
                if (!rv.canScrollVertically(1)) loadMore()
            }
        })

        b.btnBack.setOnClickListener { finish() }
        b.btnSearch.setOnClickListener { doSearch() }
        b.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { doSearch(); true } else false
        }
        loadTags()
    }

    private fun loadTags() {
        lifecycleScope.launch {
            // Any failure of the tag request quietly ends this coroutine, leaving the tag row
            // without an adapter.
            val res = runCatching { withContext(Dispatchers.IO) { Api.tags() } }.getOrNull() ?: return@launch
            val items = ArrayList<Pair<String, String>>()
            val arr = res.optJSONArray("items")
            arr?.let {
                // At most 14 tags are taken (20 returned gives the first 14), and entries that are
                // not JSON objects are skipped.
                for (i in 0 until minOf(it.length(), 14)) {
                    it.optJSONObject(i)?.let { j ->
                        items.add(j.optString("name") to j.optString("slug"))
                    }
                }
            }
            b.tagRecycler.layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.HORIZONTAL, false)
            // A tag tap writes the tag's name into the search box and searches it; the slug is not
            // used.
            val ta = TagAdapter { name, _ -> b.edtSearch.setText(name); doSearch() }
            b.tagRecycler.adapter = ta
            ta.submit(items)
        }
    }

    private fun doSearch() {
        val q = b.edtSearch.text.toString().trim()
        if (q.isEmpty()) { toast("请输入剧名"); return }
        keyword = q
        // Resets paging so the new keyword starts again from page 1; a request still loading for
        // the old keyword is cancelled.
        job?.cancel(); loading = false
        page = 0
        endReached = false
        adapter.clear()
        b.txtEmpty.showIf(false)
        b.recycler.scrollToPosition(0)
        Track.add("search", kw = q)
        loadMore()
    }

    private fun loadMore() {
        // While a page is loading, or after the last page, scroll calls return here until a new
        // search clears these flags.
        if (loading || endReached || keyword.isEmpty()) return
        loading = true
        b.loading.showIf(true)
        job = lifecycleScope.launch {
            try {
                // page counts pages already loaded, so the request asks for page + 1; the first
                // call, with page 0, requests page 1.
                val res = withContext(Dispatchers.IO) { Api.search(keyword, page + 1) }
                val list = res.videos()
                // The first page replaces the grid's contents and later pages are appended to it.
                if (page == 0) adapter.submit(list) else adapter.append(list)
                // A missing has_more counts as false, so the result is treated as a single page.
                if (!res.optBoolean("has_more", false)) endReached = true
                page++
                b.txtEmpty.showIf(adapter.itemCount == 0)
                if (adapter.itemCount == 0) b.txtEmpty.text = "没有找到「$keyword」相关剧集"
            } catch (e: Exception) {
                // Rethrowing cancellation keeps a replaced search from showing an error toast.
                if (e is CancellationException) throw e
                this@SearchActivity.toast(e.message ?: "搜索失败")
            } finally {
                // A search cancelled by a new one leaves the state to the new one.
                if (isActive) {
                    loading = false
                    b.loading.showIf(false)
                }
            }
        }
    }
}
