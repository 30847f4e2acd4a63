package com.talrario.app.core

/** 一次播放所需的信息。 */
data class PlayInfo(
    val videoId: Int,
    val ep: Int,
    val title: String,
    val url: String,
    val type: String,        // 如 "hls"
    val expire: Long,
    val hasNext: Boolean,
    val hasPrev: Boolean,
    val totalEps: Int,
)
