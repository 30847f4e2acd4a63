/*
 * Binds a list of VideoItem objects into a RecyclerView as cards. Each card is either an ad card
 * or a video card with score, episode text, badge, heat subtitle and an optional rank. Callers
 * replace the list with submit, extend it with append or empty it with clear, and each of these
 * notifies the adapter so the rows rebind. Every bound card passes its own item to the onClick
 * callback.
 */
package com.talrario.app.ui.common

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.core.showIf
import com.talrario.app.databinding.ItemCardBinding

/**
 * When showRank is true, the original badge is hidden and the rank number can appear; an itemWidth
 * above zero forces each row's layout width, and zero keeps the layout's own width.
 */
class CardsAdapter(
    private val onClick: (VideoItem) -> Unit,
    private val showRank: Boolean = false,   // 是否显示排行名次
    private val itemWidth: Int = 0           // >0 则按该宽度作为每个 item 的宽度
) : RecyclerView.Adapter<CardsAdapter.Holder>() {
    private val items = mutableListOf<VideoItem>()

    fun submit(list: List<VideoItem>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
    /**
     * The inserted range starts at the old size, so appending 3 items to 10 notifies positions 10
     * to 12 and leaves existing rows untouched.
     */
    fun append(list: List<VideoItem>) { val p=items.size; items.addAll(list); notifyItemRangeInserted(p, list.size) }
    fun clear(){ items.clear(); notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val b = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(b)
    }
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(private val b: ItemCardBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(v: VideoItem) {
            // The layout params are assigned back to the view rather than only changed in place,
            // so the view picks up the forced width.
            if (itemWidth > 0) {
                val lp = itemView.layoutParams
                lp.width = itemWidth
                itemView.layoutParams = lp
            }

            if (v.type == "ad") {
                // 广告卡片：封面优先 adImage，其次 cover；标题为空时用「广告推广」
                b.cover.load(v.adImage.ifEmpty { v.cover })
                b.txtTitle.text = if (v.title.isEmpty()) "广告推广" else v.title
                b.txtScore.text = "广告"; b.txtScore.showIf(true)
                b.txtEp.text = "点击了解详情"; b.txtEp.showIf(true)
                // A reused holder may still show a video's badge, subtitle or rank.
                b.txtBadge.showIf(false); b.txtSub.showIf(false); b.txtRank.showIf(false)
                b.root.setOnClickListener { onClick(v) }
                // Returning here stops the video fields below from overwriting the ad texts.
                return
            }

            // 标题/封面/评分/集数
            b.txtTitle.text = v.title
            b.cover.load(v.cover)
            b.txtScore.text = v.score
            // A score of "0.0" is treated like an empty score, and the label is hidden.
            b.txtScore.showIf(v.score.isNotEmpty() && v.score!="0.0")
            // Without epText, the episode count is used instead: 12 episodes gives 全12集.
            b.txtEp.text = if (v.epText.isNotEmpty()) v.epText else "全${v.episodes}集"

            // “原创”徽标（非排行榜页面）
            b.txtBadge.showIf(v.isOriginal && !showRank)

            // 有 lastEpText 时用作徽标文字
            if (v.lastEpText.isNotEmpty()) {
                // The badge text is set even when the badge is hidden, so lastEpText is only seen
                // on original cards outside the rank list.
                b.txtBadge.text = v.lastEpText
            } else b.txtBadge.text = "原创"

            // 副标题：显示热度
            b.txtSub.text = if (v.metricText.isNotEmpty()) "热度 ${v.metricText}" else ""
            // Visibility follows the text just set, so an empty metricText hides the subtitle.
            b.txtSub.showIf(!TextUtils.isEmpty(b.txtSub.text))

            // 排行榜名次
            b.txtRank.showIf(showRank && v.rank > 0)
            // The rank text is written even when hidden; a rank of 0 or less never shows.
            b.txtRank.text = v.rank.toString()

            b.root.setOnClickListener { onClick(v) }
        }
    }
}
