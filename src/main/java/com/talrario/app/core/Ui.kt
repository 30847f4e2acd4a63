/*
 * Small extension helpers for views and contexts: toasts, visibility, Glide image loading, dp
 * conversion, window-inset padding and compact count text. Both inset helpers install the view's
 * single inset listener, so calling one after the other on the same view keeps only the later
 * listener.
 */
package com.talrario.app.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.Locale
import java.util.WeakHashMap

fun Context.toast(msg: String) {
    if (msg.isEmpty()) return
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun View.showIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Glide 加载封面，centerCrop 并淡入过渡；空 URL 时清空图片 */
fun ImageView.load(url: String) {
    // An empty url clears the image here, while loadFit leaves the current one.
    if (url.isEmpty()) { setImageDrawable(null); return }
    // Any exception thrown while starting the Glide request is swallowed.
    runCatching {
        Glide.with(this)
            .load(url)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(180))
            .into(this)
    }
}

/** fitCenter 加载，不做 centerCrop */
fun ImageView.loadFit(url: String) {
    if (url.isEmpty()) return
    runCatching {
        Glide.with(this).load(url).fitCenter().into(this)
    }
}

/** dp → px */
fun Context.dp(v: Int): Int =
    (v * resources.displayMetrics.density).toInt()

/**
 * Remembers each view's original padding, so repeated calls don't stack the status bar height;
 * weak keys let entries go when views are collected.
 */
private val insetBase = WeakHashMap<View, IntArray>()

/** 给 View 叠加状态栏高度的顶部 padding，以首次调用时的 padding 为基准 */
fun View.padTopForStatusBar() {
    // With paddingTop 8 and a 24 px status bar, the top becomes 32; a second call still starts
    // from 8.
    val base = insetBase.getOrPut(this) { intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom) }
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.setPadding(base[0], base[1] + top, base[2], base[3])
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** 给 View 叠加导航栏高度的底部 padding */
fun View.padBottomForNavBar() {
    // Read at each call, unlike padTopForStatusBar, which keeps the first call's padding.
    val baseBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + baseBottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * %.1f rounds, then ".0" is stripped: 123456 gives "12.3w", 20000 gives "2w", 150000000 gives
 * "1.5亿", and zero or negative gives "".
 */
fun fmtCount(n: Long): String = when {
    n >= 100_000_000 -> String.format(Locale.US, "%.1f", n / 100_000_000.0).removeSuffix(".0") + "亿"
    n >= 10_000 -> String.format(Locale.US, "%.1f", n / 10_000.0).removeSuffix(".0") + "w"
    n > 0 -> "$n"
    else -> ""
}
