/*
 * Holds a list of CommentItem rows for a RecyclerView and binds each one to user, content, time
 * and avatar views. submit replaces the list, append adds to the end and addFirst puts one comment
 * at the top, each followed by a matching change notification.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.R
import com.talrario.app.core.CommentItem
import com.talrario.app.core.load
import com.talrario.app.databinding.ItemCommentBinding

class CommentsAdapter : RecyclerView.Adapter<CommentsAdapter.Holder>() {
    private val items = mutableListOf<CommentItem>()

    fun submit(list: List<CommentItem>) {
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }
    fun append(list: List<CommentItem>) {
        val p = items.size; items.addAll(list); notifyItemRangeInserted(p, list.size)
    }
    fun addFirst(c: CommentItem) {
        // Inserting at index 0 moves every existing row down by one, so the new comment appears
        // above the older ones.
        items.add(0, c); notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val b = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(b)
    }
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    class Holder(private val b: ItemCommentBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(c: CommentItem) {
            b.txtUser.text = c.user
            b.txtContent.text = c.content
            b.txtTime.text = c.timeText
            // An empty avatar falls back to a built-in drawable, so a reused row does not keep the
            // previous user's image.
            if (c.avatar.isNotEmpty()) b.imgAvatar.load(c.avatar) else b.imgAvatar.setImageResource(R.drawable.ic_nav_mine)
        }
    }
}
