/*
 * Shows a list of Row items, one title, subtitle and value per row. submit replaces the whole
 * list, and append adds rows to the end. Each bound row sends taps to that row's own optional
 * onClick.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.showIf
import com.talrario.app.databinding.ItemRowBinding

/** 通用简单列表 Adapter（行展示 title / sub / value） */
class RowsAdapter : RecyclerView.Adapter<RowsAdapter.Holder>() {
    private val items = mutableListOf<Row>()

    fun submit(list: List<Row>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
    /**
     * Reads the size before adding so the inserted range starts at the old end. For example, 10
     * items plus 5 new ones notifies positions 10 to 14.
     */
    fun append(list: List<Row>) { val s = items.size; items.addAll(list); notifyItemRangeInserted(s, list.size) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    class Holder(private val b: ItemRowBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(r: Row) {
            b.txtTitle.text = r.title
            b.txtSub.text = r.sub
            b.txtSub.showIf(r.sub.isNotEmpty())
            b.txtValue.text = r.value
            // The listener is set again on every bind, so a recycled view runs the current row's
            // action. A null onClick makes the tap do nothing.
            b.root.setOnClickListener { r.onClick?.invoke() }
        }
    }
}
