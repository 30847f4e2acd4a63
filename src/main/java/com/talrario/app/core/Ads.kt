/*
 * Turns ad slot data from Api into on-screen ads: image banners, image dialogs, and extra rows
 * mixed into a video list. Data flows through fetch (raw JSON, or null on any failure), then
 * payload (picks the object under "slots" for one code), then items (flattens it into AdItem
 * values). Display paths load the image and route taps through open, which launches WebActivity
 * and records a click. Impressions are posted by imp and also counted through Track. Popup
 * rotation depends on the shared counter Store.sessionPopupIndex.
 */
package com.talrario.app.core

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.talrario.app.R
import com.talrario.app.ui.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object Ads {

    /**
     * Api.ads runs on the IO dispatcher, and any exception it throws becomes null, so callers
     * cannot tell a failed request from an empty response.
     */
    suspend fun fetch(slots: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            runCatching { Api.ads(slots) }.getOrNull()
        }
    }

    /**
     * Returns null when data is null, has no "slots" object, or has no object under code.
     */
    fun payload(data: JSONObject?, code: String): JSONObject? {
        return data?.optJSONObject("slots")?.optJSONObject(code)
    }

    /**
     * The single "item" object, if present, comes first, followed by each entry of "items" in
     * array order; entries that are not JSON objects are skipped, and a null slot yields an empty
     * list.
     */
    fun items(slot: JSONObject?): List<AdItem> {
        if (slot == null) return emptyList()
        val out = ArrayList<AdItem>()
        val item = slot.optJSONObject("item")
        if (item != null) out.add(item.toAdItem())
        val list = slot.optJSONArray("items")
        if (list != null) {
            for (j in 0 until list.length()) {
                list.optJSONObject(j)?.toAdItem()?.let(out::add)
            }
        }
        return out
    }

    fun banner(activity: AppCompatActivity, iv: ImageView, code: String, trackName: String = code) {
        activity.lifecycleScope.launch {
            // Any missing piece (failed fetch, no item, empty image) returns early, so iv is never
            // shown, wired or counted.
            val data = fetch(code) ?: return@launch
            val a = items(payload(data, code)).firstOrNull() ?: return@launch
            if (a.image.isEmpty()) return@launch
            iv.loadFit(a.image)
            iv.showIf(true)
            iv.setOnClickListener { open(activity, a) }
            // The lifecycle scope is passed on so the impression post is cancelled together with
            // the activity.
            imp(a.id, code, activity.lifecycleScope)
            Track.add("ad_imp", name = trackName)
        }
    }

    fun open(ctx: Context, item: AdItem) {
        // trackUrl wins over clickUrl; if both are empty nothing opens, but the click is still
        // tracked.
        when {
            item.trackUrl.isNotEmpty() -> WebActivity.open(ctx, item.trackUrl)
            item.clickUrl.isNotEmpty() -> WebActivity.open(ctx, item.clickUrl)
        }
        Track.add("ad_click", name = "ad_${item.id}")
    }

    fun imp(creativeId: Int, slotCode: String, scope: LifecycleCoroutineScope) {
        // Ids of zero or below skip the server impression; the post runs on IO, and a failed post
        // is ignored.
        if (creativeId <= 0) return
        scope.launch(Dispatchers.IO) {
            runCatching {
                Api.post("/ads/imp", JSONObject().put("creative_id", creativeId).put("slot", slotCode))
            }
        }
    }

    /** 会话内图片弹窗：按 Store.sessionPopupIndex 轮流取一条展示。 */
    fun popup(activity: AppCompatActivity, data: JSONObject?, code: String) {
        val slot = payload(data, code) ?: return
        val items = items(slot)
        val count = items.size
        if (count == 0) return
        // The counter is read modulo count before it is incremented: with 3 items and counter 4,
        // item 1 is shown and the counter becomes 5. The counter also advances when the chosen
        // item is then skipped.
        val index = Store.sessionPopupIndex % count
        Store.sessionPopupIndex += 1
        val a = items[index]
        if (a.image.isEmpty() || activity.isFinishing) return
        showImageDialog(activity, a, code)
    }

    /** 暂停广告：有图 → 图片弹窗；否则直接回调 onDismiss。 */
    fun pauseAd(
        activity: AppCompatActivity,
        data: JSONObject?,
        code: String,
        onDismiss: () -> Unit = {},
        widthDp: Int = 300,
        heightDp: Int = 250,
    ) {
        val items = items(payload(data, code))
        val a = items.firstOrNull()
        // onDismiss runs at once on every skip path, so the caller continues whether or not a
        // dialog appears.
        if (a == null || a.image.isEmpty() || activity.isFinishing) { onDismiss(); return }
        showImageDialog(activity, a, code, onDismiss, widthDp, heightDp)
    }

    /**
     * 通用图片广告弹窗：图片 + 右上 close(ic_close) 圆钮。
     * 点击图片 = 打开 trackUrl（没有则 clickUrl）。
     * onDismiss：关闭时触发。
     */
    fun showImageDialog(
        activity: AppCompatActivity,
        ad: AdItem,
        slotCode: String,
        onDismiss: () -> Unit = {},
        widthDp: Int = 0,
        heightDp: Int = 0,
    ) {
        val dp = activity.resources.displayMetrics.density
        // Converts dp to px and truncates: 300 dp at density 2.75 gives 825 px.
        fun px(v: Int): Int = (v * dp).toInt()
        // 未指定宽度时按屏宽 86%。
        val widthPx = if (widthDp > 0) px(widthDp) else (activity.resources.displayMetrics.widthPixels * 0.86f).toInt()

        // 外层容器
        val root = FrameLayout(activity)

        val iv = ImageView(activity).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        iv.loadFit(ad.image)

        // 关闭 X 圆钮
        val close = ImageView(activity).apply {
            setImageResource(R.drawable.ic_close)
            setBackgroundResource(R.drawable.bg_badge)
            val p = px(6); setPadding(p, p, p, p)
        }

        // 真正的图片 + X 容器
        val content = FrameLayout(activity)
        // 指定 heightDp 时按宽×高撑开；
        // 省略高度时用 WRAP_CONTENT + adjustViewBounds 让图按 widthPx 等比缩放。
        if (heightDp > 0) {
            content.addView(iv, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            root.addView(content, FrameLayout.LayoutParams(
                widthPx, px(heightDp)).apply { gravity = Gravity.CENTER })
        } else {
            content.addView(iv, FrameLayout.LayoutParams(
                widthPx, FrameLayout.LayoutParams.WRAP_CONTENT))
            root.addView(content, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                })
        }
        // The close button is added last to content, not root, so it draws on top of the image's
        // top-end corner.
        val closeLp = FrameLayout.LayoutParams(px(24), px(24)).apply {
            gravity = Gravity.TOP or Gravity.END
            topMargin = px(4); rightMargin = px(4)
        }
        content.addView(close, closeLp)

        val dlg = AlertDialog.Builder(activity).setView(root).create()
        // The dismiss listener is set before show, so onDismiss fires for the close button, an
        // image tap, and a back or outside cancel alike.
        dlg.setOnDismissListener { onDismiss() }
        // A transparent window means only the image and the close button are visible.
        dlg.window?.setBackgroundDrawableResource(android.R.color.transparent)
        close.setOnClickListener { dlg.dismiss() }
        // Opening comes before dismissing, so the link is launched before onDismiss runs.
        iv.setOnClickListener { open(activity, ad); dlg.dismiss() }
        // The impression is counted when the dialog is built, just before it is shown.
        imp(ad.id, slotCode, activity.lifecycleScope)
        Track.add("ad_imp", name = slotCode)
        dlg.show()
    }

    /**
     * 把广告作为「原生流」一条，按 everyN 间隔插进视频列表。
     * everyN<=0、ads 空或列表空 → 原样返回。循环复用 ads 行。
     */
    fun insertNatives(list: List<VideoItem>, everyN: Int, ads: List<AdItem>): List<VideoItem> {
        if (everyN <= 0 || ads.isEmpty() || list.isEmpty()) return list
        // Capacity is the list size plus one slot per full group of everyN items, plus one spare.
        val out = ArrayList<VideoItem>(list.size + list.size / everyN + 1)
        var n = 0
        for ((i, v) in list.withIndex()) {
            out.add(v)
            // With everyN=3 and 7 items, ads follow items 3 and 6 with ids 10000 and 10001; n %
            // ads.size cycles through the ads when there are more groups than ads.
            if ((i + 1) % everyN == 0) { out.add(adAsVideo(ads[n % ads.size], 10000 + n)); n += 1 }
        }
        return out
    }

    /**
     * 把「原生流」+「帖子横幅」一起插进视频列表（任一开关开 → 合在单路 pass）。
     * 两者独立开关/间隔（nativeEvery / bannerEvery）。两个都关/无素材 → 原样返回。
     * banner 条带 t="banner"。
     */
    fun insertMixed(
        list: List<VideoItem>,
        nativeEvery: Int, natives: List<AdItem>,
        bannerEvery: Int, banners: List<AdItem>,
    ): List<VideoItem> {
        if (list.isEmpty()) return list
        val nOn = nativeEvery > 0 && natives.isNotEmpty()
        val bOn = bannerEvery > 0 && banners.isNotEmpty()
        if (!nOn && !bOn) return list
        // At least one interval is positive here, so maxOf never divides by zero, even when the
        // disabled side is zero or negative.
        val out = ArrayList<VideoItem>(list.size + list.size / maxOf(nativeEvery, bannerEvery) + 2)
        var ni = 0; var bi = 0
        for ((i, v) in list.withIndex()) {
            out.add(v)
            val k = i + 1
            // When both intervals hit the same position, the native row comes before the banner.
            // Ids 10000+ and 20000+ keep the two kinds in separate ranges.
            if (nOn && k % nativeEvery == 0) { out.add(adAsVideo(natives[ni % natives.size], 10000 + ni)); ni += 1 }
            if (bOn && k % bannerEvery == 0) { out.add(bannerAsVideo(banners[bi % banners.size], 20000 + bi)); bi += 1 }
        }
        return out
    }

    /** 仅帖子横幅。 */
    fun insertBanners(list: List<VideoItem>, everyN: Int, ads: List<AdItem>): List<VideoItem> =
        insertMixed(list, 0, emptyList(), everyN, ads)

    /** 横幅广告 → VideoItem（t="banner"）。 */
    fun bannerAsVideo(a: AdItem, fakeId: Int): VideoItem =
        VideoItem(
            fakeId,
            a.title.ifEmpty { "广告" },
            a.image,
            "", "", 0,
            a.badge.ifEmpty { "广告" },
            0, 0, 0, 0, false, "",
            "banner",
            a.image,
            a.trackUrl.ifEmpty { a.clickUrl },
            a.kind,
            a.code,
            "", 0L, false, false, 0, "",
        )

    /** 原生流广告 → 普通卡片 VideoItem（t="ad"）。 */
    fun adAsVideo(a: AdItem, fakeId: Int): VideoItem =
        VideoItem(
            fakeId,
            a.title.ifEmpty { "广告推广" },
            a.image,
            "", "", 0,
            "",
            0, 0, 0, 0, false, "",
            "ad",
            a.image,
            a.trackUrl.ifEmpty { a.clickUrl },
            a.kind,
            a.code,
            "", 0L, false, false, 0, "",
        )
}
