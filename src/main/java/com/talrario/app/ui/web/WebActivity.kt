/*
 * Shows a web page inside the app, started through open for a URL or openHtml for an HTML string,
 * which pass their input as intent extras. onCreate reads those extras, configures the WebView and
 * its two clients, then loads the HTML if present, else the URL, and finishes when neither is
 * given. Both clients drive the progress bar: page start and finish toggle it, and the chrome
 * client sets its value.
 */
package com.talrario.app.ui.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.talrario.app.core.Api
import com.talrario.app.core.Track
import com.talrario.app.core.showIf
import com.talrario.app.databinding.ActivityWebBinding

/**
 * Minimal in-app browser.
 * Supports loading a URL or raw HTML string.
 */
class WebActivity : AppCompatActivity() {

    companion object {
        /**
         * These keys are shared by the launch helpers and onCreate, so changing one side alone
         * breaks the lookup.
         */
        private const val EXTRA_URL = "url"
        private const val EXTRA_HTML = "html"
        private const val EXTRA_TITLE = "title"

        fun open(ctx: Context, url: String) {
            // An empty URL starts nothing, because onCreate would finish straight away with no
            // content.
            if (url.isEmpty()) return
            ctx.startActivity(Intent(ctx, WebActivity::class.java).putExtra(EXTRA_URL, url))
        }

        fun openHtml(ctx: Context, title: String, html: String) {
            ctx.startActivity(Intent(ctx, WebActivity::class.java).putExtra(EXTRA_HTML, html).putExtra(EXTRA_TITLE, title))
        }
    }

    private lateinit var b: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityWebBinding.inflate(layoutInflater)
        setContentView(b.root)

        // orEmpty turns missing extras into empty strings, so the branch below only needs
        // isNotEmpty checks.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        val html = intent.getStringExtra(EXTRA_HTML).orEmpty()

        b.btnClose.setOnClickListener { finish() }

        val settings = b.web.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        b.web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                b.progress.showIf(true)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                b.progress.showIf(false)
            }
            // Returning false lets this WebView follow every link itself instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
        }
        b.web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                b.progress.progress = newProgress
                // The bar hides at 100, so it disappears once loading completes even if
                // onPageFinished arrives late.
                b.progress.showIf(newProgress < 100)
            }
        }

        when {
            // HTML takes precedence when both extras are set.
            html.isNotEmpty() -> {
                b.txtTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: "详情"
                // Passing Api.site as the base URL makes relative links and resources inside the
                // HTML resolve against the site.
                b.web.loadDataWithBaseURL(Api.site, html, "text/html", "utf-8", null)
            }
            url.isNotEmpty() -> {
                // Relative paths are resolved against the site root
                val full = if (url.startsWith("http")) url else Api.site + (if (url.startsWith("/")) "" else "/") + url
                b.txtTitle.text = "详情"
                b.web.loadUrl(full)
                // The event is recorded only for URL loads, not for HTML content.
                Track.add("ad_click", name = "web")
            }
            else -> finish()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy to release its resources when the screen
        // closes.
        b.web.destroy()
        super.onDestroy()
    }
}
