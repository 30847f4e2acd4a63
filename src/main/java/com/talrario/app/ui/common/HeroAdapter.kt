/*
 * Displays large video cards with title, score and cover. submit replaces the list and redraws
 * everything, and a tap on a card passes its VideoItem to onClick.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.databinding.ItemHeroBinding

/** 大图卡片 Adapter */
class HeroAdapter(
    private val onClick: (VideoItem) -> Unit
) : RecyclerView.Adapter<HeroAdapter.Holder>() {

    private val items = mutableListOf<VideoItem>()

    /**
     * Clears and refills the list, then refreshes all rows. An empty list leaves the view empty.
     */
    fun submit(list: List<VideoItem>) { items.clear(); items.addAll(list); notifyDataSetChanged() }

    /**
     * Declared inner so bind can reach the adapter's onClick.
     */
    inner class Holder(private val b: ItemHeroBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(v: VideoItem) {
            b.txtTitle.text = v.title
            b.txtScore.text = v.score
            // The cover URL is loaded through the app's load extension on the image view.
            b.cover.load(v.cover)
            // The listener is set again on each bind, so a recycled card reports its current item.
            b.root.setOnClickListener { onClick(v) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val b = ItemHeroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(b)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: Holder, position: Int) = h.bind(items[position])
}
