/*
 * Feeds a grid of episode numbers and marks the one equal to current. submit replaces the whole
 * list and setCurrent moves the mark. Both redraw every cell. A tapped cell passes its episode
 * number, not its position, to onClick.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.R
import com.talrario.app.core.Episode

/** 选集网格 Adapter */
class EpisodeAdapter(
    private val onClick: (Int) -> Unit,
    private var current: Int = 1
) : RecyclerView.Adapter<EpisodeAdapter.Holder>() {

    /**
     * Owned by the adapter; submit copies the given list into it, so later changes to the caller's
     * list are not seen.
     */
    private val items = mutableListOf<Episode>()

    fun submit(list: List<Episode>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
    /**
     * Rebinds all cells, since both the old and the new current cell must change style.
     */
    fun setCurrent(ep: Int) { current = ep; notifyDataSetChanged() }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.txtEp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false)
        return Holder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: Holder, position: Int) {
        val e = items[position]
        h.text.text = "${e.n}"
        // The current episode gets selected state, full opacity, white text and the primary pill
        // background. Every other cell gets 0.75 alpha, the normal text colour and the chip
        // background.
        h.text.isSelected = (e.n == current)
        h.text.alpha = if (e.n == current) 1f else 0.75f
        h.text.setTextColor(if (e.n == current) h.text.context.getColor(R.color.white) else h.text.context.getColor(R.color.txt))
        h.text.setBackgroundResource(if (e.n == current) R.drawable.bg_primary_pill else R.drawable.bg_chip)
        h.text.setOnClickListener { onClick(e.n) }
    }
}
