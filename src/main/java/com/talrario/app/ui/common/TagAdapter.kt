/*
 * Shows name/slug pairs as tappable tags. submit replaces the whole list and redraws every row.
 * Tapping a tag passes its pair to the callback given to the constructor.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.databinding.ItemTagBinding

/** 通用标签/分类 Adapter */
class TagAdapter(private val onClick: (name: String, slug: String) -> Unit) :
    RecyclerView.Adapter<TagAdapter.Holder>() {

    private val data = mutableListOf<Pair<String, String>>()  // (name, slug)

    fun submit(list: List<Pair<String, String>>) { data.clear(); data.addAll(list); notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (name, slug) = data[position]
        holder.b.txtTag.text = name
        // The lambda keeps this position's name and slug and is replaced on each rebind, so a
        // recycled view always reports the pair now shown.
        holder.b.txtTag.setOnClickListener { onClick(name, slug) }
    }

    inner class Holder(val b: ItemTagBinding) : RecyclerView.ViewHolder(b.root)
}
