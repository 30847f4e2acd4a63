/*
 * Builds a new ExoPlayer on every call; the caller owns it and must release it. Network reads go
 * through an HTTP source that carries a fixed User-Agent and timeouts. That source is wrapped in
 * DefaultDataSource so that local and content URIs also load, and DefaultMediaSourceFactory picks
 * the media format from each item.
 */
package com.talrario.app.core

import android.content.Context
import android.os.Build
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.talrario.app.BuildConfig

/**
 * PlayerFactory — 全局统一的 ExoPlayer 实例工厂。
 *
 *  - 媒体源用 DefaultMediaSourceFactory
 *  - HTTP 默认 User-Agent 注入到 dataSource，并设置连接/读取超时、允许跨协议重定向
 */
object PlayerFactory {

    /**
     * Computed once when the object is first used, from the device's Android release, its model
     * and the app's version name.
     */
    private val UA = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) " +
        "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36 TalraRioApp/${BuildConfig.VERSION_NAME}"

    @OptIn(UnstableApi::class)  // media3 数据源 API 标记为 UnstableApi
    fun build(context: Context): ExoPlayer {
        // The connect timeout is 12 seconds and the read timeout is 20 seconds. Cross-protocol
        // redirects let an http URL redirect to https and the reverse.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(UA)
            .setConnectTimeoutMs(12_000)
            .setReadTimeoutMs(20_000)
            .setAllowCrossProtocolRedirects(true)

        // HTTP(S) URIs use httpFactory; file, asset and content schemes are served by
        // DefaultDataSource itself.
        val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }
}
