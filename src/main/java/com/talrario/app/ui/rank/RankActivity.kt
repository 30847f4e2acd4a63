/*
 * Shows a ranking screen with three tabs, each backed by a ranking key. Selecting a tab or pulling
 * to refresh calls load, which fetches the ranking for the current key, fills the podium row with
 * the top entries and the list with the rest. The type field is the state shared between the tab
 * listener and load. Tapping any entry opens the detail screen for that video.
 */
package com.talrario.app.ui.rank

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.talrario.app.R
import com.talrario.app.core.Api
import com.talrario.app.core.Track
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.core.showIf
import com.talrario.app.core.toast
import com.talrario.app.core.videos
import com.talrario.app.databinding.ActivityRankBinding
import com.talrario.app.databinding.ItemPodiumBinding
import com.talrario.app.ui.common.RankRowAdapter
import com.talrario.app.ui.detail.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RankActivity : AppCompatActivity() {
  private lateinit var b: ActivityRankBinding
  /**
   * Written by the tab listener and read by load, which sends it to Api.ranks.
   */
  private var type = "hot"
  private val adapter = RankRowAdapter { v -> DetailActivity.open(this, v.id, 1) }

  private val tabs = listOf("hot" to "热播榜", "recommend" to "推荐榜", "potential" to "潜力榜")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    b = ActivityRankBinding.inflate(layoutInflater)
    setContentView(b.root)

    b.btnBack.setOnClickListener { finish() }
    b.swipe.setColorSchemeResources(R.color.gold)
    b.swipe.setOnRefreshListener { load() }
    b.recycler.layoutManager = LinearLayoutManager(this)
    b.recycler.adapter = adapter

    // The tag carries the request key, so the listener reads the key rather than the label. The
    // listener is attached after the tabs, so the first tab's automatic selection fires no load.
    for ((k, name) in tabs) {
      b.tabs.addTab(b.tabs.newTab().setText(name).setTag(k))
    }
    b.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      // A tab without a string tag falls back to "hot".
      override fun onTabSelected(t: TabLayout.Tab) { type = (t.tag as? String) ?: "hot"; load() }
      override fun onTabUnselected(t: TabLayout.Tab) {}
      override fun onTabReselected(t: TabLayout.Tab) {}
    })

    load()
  }

  private fun load() {
    b.loading.showIf(true)
    lifecycleScope.launch {
      try {
        // The request runs on IO, and the views are bound back on the main thread. An answer for
        // a tab left meanwhile is dropped.
        val t = type
        val data = withContext(Dispatchers.IO) { Api.ranks(t) }
        if (t != type) return@launch
        val list = data.videos()
        Track.add("page", name = "rank_$type")
        // The first three entries fill the podium, the rest go to the list.
        bindPodium(list.take(3))
        // With fewer than three entries, such as two, the podium gets both and the list is
        // emptied.
        adapter.submit(list.drop(3))
      } catch (e: Exception) {
        toast(e.message ?: "加载失败")
      } finally {
        // This also runs after the early return for a stale tab, so the spinners never stay on.
        b.loading.showIf(false)
        b.swipe.isRefreshing = false
      }
    }
  }

  private fun bindPodium(top: List<VideoItem>) {
    // Cleared first so repeated loads replace the cards instead of stacking them.
    b.podiumRow.removeAllViews()
    top.forEach { v ->
      val pv = ItemPodiumBinding.inflate(layoutInflater, b.podiumRow, false)
      pv.txtRank.text = "${v.rank}"
      pv.cover.load(v.cover)
      pv.txtTitle.text = v.title
      pv.txtMetric.text = v.metricText
      pv.root.setOnClickListener { DetailActivity.open(this, v.id, 1) }
      b.podiumRow.addView(pv.root)
    }
  }

  private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
