package com.talrario.app.core

/** 视频详情数据包 */
data class VideoDetail(
    val id: Int, val title: String, val cover: String, val description: String,
    val score: String, val episodeCount: Int, val isOriginal: Boolean, val isFinished: Boolean,
    val authorName: String, val channel: String, val channelName: String,
    val hotText: String, val likes: Int, val favs: Int, val comments: Int,
    val liked: Boolean, val faved: Boolean, val createdAt: Long, val createdText: String,
    val lastEpText: String,
    val tags: List<Pair<String, String>>,
    val episodes: List<Episode>,
    val related: List<VideoItem>,
    val topics: List<Pair<String, String>>,
    val firstPlay: PlayInfo?
)
