/*
 * Turns a list of VideoItem into large hero cards. submit replaces the whole list and redraws
 * every card. Each bind loads the cover and title, hides the tag and score views, and packs score,
 * episode text and a short description into one subtitle line. Tapping the card or its play button
 * sends the bound item to the same callback.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.core.showIf
import com.talrario.app.databinding.ItemHomeHeroBinding

/** 首页轮播大卡片：封面+标题+评分/集数/简介，整卡与播放按钮均可点击 */
class HeroPagerAdapter(
    private val onClick: (VideoItem) -> Unit
) : RecyclerView.Adapter<HeroPagerAdapter.Holder>() {

    companion object { const val TYPE_POSTER = 0; const val TYPE_BANNER = 1 }

    private val items = mutableListOf<VideoItem>()
    /**
     * There is no diffing: the old list is cleared, the new one is copied in, and every visible
     * card rebinds.
     */
    fun submit(list: List<VideoItem>) { items.clear(); items.addAll(list); notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val b = ItemHomeHeroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(b)
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(private val b: ItemHomeHeroBinding)
        : RecyclerView.ViewHolder(b.root) {
        fun bind(v: VideoItem) {
            b.cover.load(v.cover)
            b.txtTitle.text = v.title
            // The tag and score views are always hidden here, because the score appears inside the
            // subtitle instead.
            b.txtTag.showIf(false)
            b.txtScore.showIf(false)
            // Only non-null parts are joined with " · ", so an empty score, a "0.0" score, empty
            // episode text and an empty description are each dropped. For example, score "8.5",
            // epText "" and a 30-character desc give "★ 8.5 · " followed by the desc's first 18
            // characters.
            b.txtSub.text = listOfNotNull(
                if (v.score.isNotEmpty() && v.score != "0.0") "★ ${v.score}" else null,
                v.epText.takeIf { it.isNotEmpty() },
                v.desc.take(18).takeIf { it.isNotEmpty() }
            ).joinToString(" · ")
            b.root.setOnClickListener { onClick(v) }
            b.btnPlay.setOnClickListener { onClick(v) }
        }
    }
}
