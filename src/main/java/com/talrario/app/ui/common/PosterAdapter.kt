/*
 * Shows VideoItem entries in a single RecyclerView using two layouts, chosen per item by its type.
 * "banner" items get the banner layout; all others get the poster layout, where "ad" items show
 * fixed ad labels in place of score and episode data. submit and clear reset the list with a full
 * refresh, while append adds to the end with a range-insert notification. A fixed item width and a
 * rank badge are switched on through constructor arguments.
 */
package com.talrario.app.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrario.app.core.VideoItem
import com.talrario.app.core.load
import com.talrario.app.core.showIf
import com.talrario.app.databinding.ItemAdBannerBinding
import com.talrario.app.databinding.ItemPosterBinding

/** 通用海报/广告 Adapter：支持横幅(广告)样式 + 固定宽度 */
class PosterAdapter(
    private val onClick: (VideoItem) -> Unit,
    private val itemWidth: Int = 0,
    private val showRank: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object { const val TYPE_POSTER = 0; const val TYPE_BANNER = 1 }

    private val items = mutableListOf<VideoItem>()
    fun submit(list: List<VideoItem>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
    /**
     * The old size is captured before adding, so the insert range starts at the first new index.
     * With 20 items and 10 appended, positions 20 to 29 are reported.
     */
    fun append(list: List<VideoItem>) { val s = items.size; items.addAll(list); notifyItemRangeInserted(s, list.size) }
    /**
     * Returns false for an out-of-range position instead of throwing, unlike getItemViewType.
     */
    fun isBanner(position: Int) = items.getOrNull(position)?.type == "banner"
    fun clear() { items.clear(); notifyDataSetChanged() }

    /**
     * This uses the same "banner" test as isBanner, and onCreateViewHolder depends on it to pick
     * the matching binding.
     */
    override fun getItemViewType(position: Int) =
        if (items[position].type == "banner") TYPE_BANNER else TYPE_POSTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_BANNER) {
            val b = ItemAdBannerBinding.inflate(inf, parent, false)
            BannerHolder(b)
        } else {
            val b = ItemPosterBinding.inflate(inf, parent, false)
            Holder(b)
        }
    }

    override fun getItemCount() = items.size

    /**
     * The holder's class already matches the item's view type, so each branch receives the kind of
     * item it expects.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = items[position]
        when (holder) {
            is BannerHolder -> holder.bind(v)
            is Holder -> holder.bind(v)
        }
    }

    inner class Holder(private val b: ItemPosterBinding) :
        RecyclerView.ViewHolder(b.root) {
        fun bind(v: VideoItem) {
            // 指定了宽度时给 item 设置固定宽度
            if (itemWidth > 0) {
                // The width is applied on every bind because holders are reused. When itemWidth is
                // 0, the default, the width from the inflated layout is kept.
                itemView.layoutParams = itemView.layoutParams.apply { width = itemWidth }
            }
            val isAd = v.type == "ad"
            if (isAd) {
                // Uses adImage when it is present and falls back to the normal cover when it is
                // empty.
                b.cover.load(v.adImage.ifEmpty { v.cover })
                b.txtScore.showIf(false)
                b.txtEp.text = "广告"; b.txtEp.showIf(true)
                b.txtRank.showIf(false)
                b.txtTitle.text = v.title.ifEmpty { "广告推广" }
                b.txtSub.text = "点击了解详情"
                b.txtSub.showIf(true)
            } else {
                b.cover.load(v.cover)
                b.txtTitle.text = v.title
                b.txtScore.text = v.score
                // The score is hidden when it is empty or exactly "0.0". Because holders are
                // recycled, visibility is set on every bind.
                b.txtScore.showIf(v.score.isNotEmpty() && v.score != "0.0")
                // When epText is empty, the label is built from the count, so episodes 80 gives
                // "全80集".
                b.txtEp.text = v.epText.ifEmpty { "全${v.episodes}集" }
                b.txtSub.text = v.metricText.ifEmpty { v.lastEpText }
                // Shows metricText, or lastEpText when metricText is empty. The line is hidden
                // only when both are empty.
                b.txtSub.showIf(b.txtSub.text.isNotEmpty())
                // The badge is visible only when showRank is on and rank is above 0, but its text
                // is set in every case.
                b.txtRank.showIf(showRank && v.rank > 0)
                b.txtRank.text = v.rank.toString()
            }
            b.root.setOnClickListener { onClick(v) }
        }
    }

    inner class BannerHolder(private val b: ItemAdBannerBinding) :
        RecyclerView.ViewHolder(b.root) {
        fun bind(v: VideoItem) {
            b.imgBanner.load(v.adImage.ifEmpty { v.cover })
            // The badge falls back to "广告" when epText is empty.
            b.txtBadge.text = v.epText.ifEmpty { "广告" }
            b.root.setOnClickListener { onClick(v) }
        }
    }
}

// 分类名暂不展示，始终返回 null
internal fun VideoItem.cateNameSafe(): String? = null
