/*
 * Holds one feed entry as plain values, covering video details, counters, like and favourite
 * flags, rank and ad fields; the type string tells whether it is an ad.
 */
package com.talrario.app.core

data class VideoItem(
    val id: Int,
    val title: String,
    val cover: String,
    val desc: String,
    val score: String,
    val episodes: Int,
    val epText: String,
    val duration: Int,
    val likes: Int,
    val favs: Int,
    val comments: Int,
    val isOriginal: Boolean,
    val lastEpText: String,
    val type: String,
    val adImage: String,
    val adUrl: String,
    val adKind: String,
    val adCode: String,
    val autoplayUrl: String,
    val expire: Long,
    val liked: Boolean,
    val faved: Boolean,
    val rank: Int,
    val metricText: String
) {
    /**
     * Recomputed on every read from type, using a case-sensitive match, so only the exact text
     * "ad" marks an item as an ad.
     */
    val isAd: Boolean get() = type == "ad"
}
