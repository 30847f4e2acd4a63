/*
 * Extension functions that turn org.json objects into the app's models, each missing field falling
 * back to a default value. optStr and optIntAny try several alternative keys in order, so one
 * parser accepts differently named fields. The array helpers skip entries that are not objects.
 * toDetail builds on the other parsers: it uses toEpisode for episodes, videos for related items,
 * and assembles its own PlayInfo for the first episode.
 */
package com.talrario.app.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * 把 JSONObject 的字段统一映射成我们的 data model。
 *  - 缺失字段给默认值，避免空指针
 */

fun JSONObject.optIntAny(keys: Array<String>, def: Int = 0): Int {
    // Only the first key that is present and not JSON null counts. If its value cannot be read as
    // an int, def is returned and later keys are not tried: {"episodes":"abc","episode_count":10}
    // gives 0.
    for (k in keys) if (has(k) && !isNull(k)) return optInt(k, def)
    return def
}

/**
 * Unlike optIntAny, this moves on to the next key when a value is empty or the literal text
 * "null". For example, {"cover":"","image":"a.jpg"} with keys cover and image gives "a.jpg".
 */
fun JSONObject.optStr(keys: Array<String>, def: String = ""): String {
    for (k in keys) if (has(k) && !isNull(k)) {
        val v = optString(k, def)
        if (v.isNotEmpty() && v != "null") return v
    }
    return def
}

/**
 * One parser serves both video and ad entries, so "image" feeds both adImage and the cover
 * fallback. Numbers default to 0, score defaults to "0.0", and type defaults to "video".
 */
fun JSONObject.toVideo() = VideoItem(
    id = optInt("id", 0),
    title = optStr(arrayOf("title")),
    cover = optStr(arrayOf("cover","image")),
    desc = optStr(arrayOf("desc","description")),
    score = optStr(arrayOf("score"), "0.0"),
    episodes = optIntAny(arrayOf("episodes","episode_count")),
    epText = optStr(arrayOf("ep_text")),
    duration = optInt("duration", 0),
    likes = optInt("likes", 0),
    favs = optInt("favs", 0),
    comments = optInt("comments", 0),
    isOriginal = optInt("is_original", 0) == 1,
    lastEpText = optStr(arrayOf("last_ep_text")),
    type = optStr(arrayOf("type"), "video"),
    adImage = optStr(arrayOf("image")),
    adUrl = optStr(arrayOf("url_click","url")),
    adKind = optStr(arrayOf("kind")),
    adCode = optStr(arrayOf("code")),
    autoplayUrl = optStr(arrayOf("autoplay_url")),
    expire = optLong("play_url_expire", 0L),
    liked = optBoolean("liked", false),
    faved = optBoolean("faved", false),
    rank = optInt("rank", 0),
    metricText = optStr(arrayOf("metric_text","hot_text"))
)

/**
 * Non-object elements are dropped, so the list can be shorter than the array. The capacity is only
 * a size hint.
 */
fun JSONArray.toVideos(): List<VideoItem> {
    val out = ArrayList<VideoItem>(length())
    for (i in 0 until length()) optJSONObject(i)?.let { out.add(it.toVideo()) }
    return out
}

/**
 * A missing key, or one that is not an array, gives an empty list rather than null.
 */
fun JSONObject.videos(key: String = "items"): List<VideoItem> =
    optJSONArray(key)?.toVideos().orEmpty()

/**
 * Returns the raw objects unparsed, for callers that map them with toAdItem, toComment or similar.
 */
fun JSONObject.list(key: String = "items"): List<JSONObject> {
    val arr = optJSONArray(key) ?: return emptyList()
    val out = ArrayList<JSONObject>(arr.length())
    for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { out.add(it) }
    return out
}

/** 广告位 item 解析。 */
fun JSONObject.toAdItem() = AdItem(
    id = optInt("id", 0),
    title = optStr(arrayOf("title")),
    kind = optStr(arrayOf("kind"), "image"),
    image = optStr(arrayOf("image")),
    code = optStr(arrayOf("code")),
    badge = optStr(arrayOf("badge"), "广告"),
    target = optStr(arrayOf("target")),
    android = optStr(arrayOf("android")),
    ios = optStr(arrayOf("ios")),
    clickUrl = optStr(arrayOf("click_url")),
    trackUrl = optStr(arrayOf("track_url"))
)

/**
 * The episode number comes from "n", falling back to "ep_num", and is 0 when neither key is
 * present.
 */
fun JSONObject.toEpisode() = Episode(
    n = optIntAny(arrayOf("n","ep_num")),
    title = optStr(arrayOf("title")),
    duration = optInt("duration", 0),
    locked = optBoolean("locked", false)
)

fun JSONObject.toComment() = CommentItem(
    id = optInt("id", 0),
    content = optStr(arrayOf("content")),
    user = optStr(arrayOf("user","username")),
    uid = optInt("uid", 0),
    avatar = optStr(arrayOf("avatar")),
    timeText = optStr(arrayOf("time_text"), "")
)

/** 播放信息解析；缺少标题时用集号生成。 */
fun JSONObject.toPlayInfo(videoId: Int, ep: Int) = PlayInfo(
    videoId = videoId,
    ep = optInt("ep", ep),
    title = optStr(arrayOf("title"), "第${ep}集"),
    url = optStr(arrayOf("url")),
    type = optStr(arrayOf("type"), "hls"),
    expire = optLong("expire", 0L),
    hasNext = optBoolean("has_next", false),
    hasPrev = optBoolean("has_prev", false),
    totalEps = optIntAny(arrayOf("episodes","episode_count"))
)

/**
 * tags become (name, slug) pairs while topics become (slug, title) pairs, so the pair order
 * differs between the two lists.
 */
fun JSONObject.toDetail() = VideoDetail(
    id = optInt("id", 0),
    title = optStr(arrayOf("title")),
    cover = optStr(arrayOf("cover")),
    description = optStr(arrayOf("description")),
    score = optStr(arrayOf("score"), "0.0"),
    episodeCount = optIntAny(arrayOf("episode_count")),
    isOriginal = optBoolean("is_original", false),
    isFinished = optBoolean("is_finished", false),
    authorName = optStr(arrayOf("author_name")),
    channel = optStr(arrayOf("channel")),
    channelName = optStr(arrayOf("channel_name")),
    hotText = optStr(arrayOf("hot_text")),
    likes = optInt("likes", 0),
    favs = optInt("favs", 0),
    comments = optInt("comments", 0),
    liked = optBoolean("liked", false),
    faved = optBoolean("faved", false),
    createdAt = optLong("created_at", 0L),
    createdText = optStr(arrayOf("created_text")),
    lastEpText = optStr(arrayOf("last_ep_text")),
    tags = run {
        val arr = optJSONArray("tags")
        val out = ArrayList<Pair<String, String>>()
        // Tag entries that are not objects are skipped; a tag whose name or slug is missing keeps
        // "" in that slot.
        if (arr != null) for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { o ->
            out.add(o.optStr(arrayOf("name")) to o.optStr(arrayOf("slug")))
        }
        out
    },
    episodes = run {
        val arr = optJSONArray("episodes")
        val out = ArrayList<Episode>()
        if (arr != null) for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { out.add(it.toEpisode()) }
        out
    },
    related = videos("related"),
    topics = run {
        val arr = optJSONArray("topics")
        val out = ArrayList<Pair<String, String>>()
        if (arr != null) for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { t ->
            out.add(t.optStr(arrayOf("slug")) to t.optStr(arrayOf("title")))
        }
        out
    },
    firstPlay = optJSONObject("first_play")?.let { o ->
        PlayInfo(
            videoId = optInt("id", 0),
            ep = o.optInt("ep", 1),
            title = o.optStr(arrayOf("title")),
            url = o.optStr(arrayOf("url")),
            type = o.optStr(arrayOf("type"), "hls"),
            expire = o.optLong("expire", 0L),
            hasNext = o.optBoolean("has_next", false),
            hasPrev = false,
            totalEps = optIntAny(arrayOf("episode_count","episodes"))
        )
    }
)
