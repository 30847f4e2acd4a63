/*
 * Lists ranked VideoItem rows. submit replaces the list and refreshes it fully. Each bind colors
 * the rank number by rank, loads the cover and title, builds a subtitle from cateNameSafe and
 * epText, shows metricText as it is, and sends taps to the callback.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.R
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.databinding.ItemRankRowBinding

class RankRowAdapter(private val onClick: (VideoItem) -> Unit)
    : RecyclerView.Adapter<RankRowAdapter.Holder>() {

    companion object { const val TYPE_POSTER = 0; const val TYPE_BANNER = 1 }

    private val items = mutableListOf<VideoItem>()
    fun submit(list: List<VideoItem>) { items.clear(); items.addAll(list); notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val b = ItemRankRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(b)
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(private val b: ItemRankRowBinding)
        : RecyclerView.ViewHolder(b.root) {
        fun bind(v: VideoItem) {
            b.txtRank.text = v.rank.toString()
            // Rank 1 uses the gold resource and ranks 2 and 3 use fixed ARGB literals. Every other
            // value, including 0 or negatives, gets txt_dim. The color is set on every bind so a
            // recycled row never keeps an earlier color.
            val c = when (v.rank) {
                1 -> b.root.context.getColor(R.color.gold)
                2 -> 0xFFD8D8DE.toInt()
                3 -> 0xFFC08A5A.toInt()
                else -> b.root.context.getColor(R.color.txt_dim)
            }
            b.txtRank.setTextColor(c)
            b.cover.load(v.cover)
            b.txtTitle.text = v.title
            // cateNameSafe always returns null, so the subtitle is just epText, or empty when
            // epText is empty. The separator only appears if both parts are present.
            b.txtSub.text = listOfNotNull(
                v.cateNameSafe(), v.epText.takeIf { it.isNotEmpty() }
            ).joinToString(" · ")
            // metricText is shown unchanged, even when it is empty.
            b.txtMetric.text = v.metricText
            b.root.setOnClickListener { onClick(v) }
        }
    }
}
