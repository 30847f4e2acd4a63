// Stand-in for the video site's HTTP API: the stub site's catalogue (videos, channels, tags,
// topics, ad slots, app version) read from stubsite-data.json, and the content endpoints built on it.
package stubs

import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class Video(j: JSONObject) {
    val id = j.getInt("id")
    val title: String = j.getString("title")
    val channel: String = j.getString("channel")
    val tags = j.getJSONArray("tags").strs()
    val desc: String = j.getString("desc")
    val score: String = j.getString("score")
    val eps = j.getInt("episodes")
    val finished = j.optBoolean("finished")
    val original = j.optBoolean("original")
    val author: String = j.getString("author")
    val hot = j.getInt("hot")
    val likes = j.getInt("likes")
    val favs = j.getInt("favs")
    val epSeconds = j.getInt("ep_seconds")
    val createdAt = StubSite.bootSec - j.getInt("days_ago") * 86400L
}

object Catalog {
    val data: JSONObject by lazy {
        val text = Catalog::class.java.getResourceAsStream("/stubsite-data.json")!!.readBytes().toString(Charsets.UTF_8)
        JSONObject(text)
    }
    val videos by lazy { data.getJSONArray("videos").objs().map { Video(it) } }
    private val channels by lazy { data.getJSONArray("channels").objs() }
    private val tagList by lazy { data.getJSONArray("tags").objs() }
    private val topicList by lazy { data.getJSONArray("topics").objs() }
    /** Fixed per run, so the "random" order stays the same across pages. */
    private val runSeed = StubSite.bootSec

    fun video(id: String): Video = videos.firstOrNull { it.id.toString() == id } ?: throw Fail(1002, "视频不存在或已下架")

    private fun site() = StubSite.url
    fun cover(v: Video) = "${site()}/img/cover/${v.id}.png"
    fun media(v: Video, ep: Int) = "${site()}/media/${v.id}/$ep.mp4"
    private fun channelOf(slug: String) = channels.firstOrNull { it.getString("slug") == slug }
    private fun tagName(slug: String) = tagList.firstOrNull { it.getString("slug") == slug }?.getString("name") ?: slug

    fun hotText(n: Int) = if (n >= 10000) String.format(Locale.US, "%.1f万", n / 10000.0) else n.toString()
    fun epText(v: Video) = if (v.finished) "全${v.eps}集" else "更新至${v.eps}集"

    fun sorted(list: List<Video>, sort: String, seed: Long = runSeed): List<Video> = when (sort) {
        "hot" -> list.sortedByDescending { it.hot }
        "rated" -> list.sortedByDescending { it.score.toDouble() }
        "random" -> list.shuffled(Random(seed))
        else -> list.sortedByDescending { it.createdAt }
    }

    /** A video as a card (the keys of the app's toVideo). */
    fun card(v: Video, u: User?): JSONObject {
        val s = StubSite.state
        return JSONObject().put("id", v.id).put("title", v.title).put("cover", cover(v)).put("desc", v.desc)
            .put("score", v.score).put("episodes", v.eps).put("ep_text", epText(v)).put("duration", v.epSeconds)
            .put("likes", s.likeCount(v)).put("favs", s.favCount(v)).put("comments", s.commentsOf(v).size)
            .put("is_original", if (v.original) 1 else 0).put("hot_text", hotText(v.hot))
            .put("liked", u != null && s.likes.contains(u.id to v.id))
            .put("faved", u != null && s.favs.contains(u.id to v.id))
    }

    fun config(): JSONObject = JSONObject().put("site_name", data.getString("site_name"))
        .put("channels", channels.arr { JSONObject().put("slug", it.getString("slug")).put("name", it.getString("name")) })

    fun library(c: Call): JSONObject {
        fun sec(key: String, title: String, list: List<Video>) =
            JSONObject().put("key", key).put("title", title).put("items", list.take(9).arr { card(it, c.user) })
        val sections = mutableListOf(
            sec("newest", "最近上新", sorted(videos, "newest")),
            sec("hot", "热门推荐", sorted(videos, "hot")),
            sec("rated", "高分好评", sorted(videos, "rated")),
        )
        for (ch in channels) {
            val list = sorted(videos.filter { it.channel == ch.getString("slug") }, "newest")
            sections.add(sec("channel:" + ch.getString("slug"), "${ch.getString("name")} · ${list.size} 部", list))
        }
        return JSONObject().put("hero", sorted(videos, "hot").take(4).arr { card(it, c.user) })
            .put("sections", sections.arr { it })
    }

    /** The theater feed: shuffled by the seed, the videos the device saw lately moved to the end. */
    fun feed(c: Call): JSONObject {
        val seen = c.q("exclude").split(',').mapNotNull { it.toIntOrNull() }.toSet()
        val order = sorted(videos, "random", c.q("seed").hashCode().toLong()).sortedBy { it.id in seen }
        return paged(order, c, c.per(5)) {
            card(it, c.user).put("autoplay_url", media(it, 1)).put("play_url_expire", StubSite.bootSec + 86400)
        }
    }

    fun list(c: Call): JSONObject {
        var list = videos
        if (c.q("channel").isNotEmpty()) list = list.filter { it.channel == c.q("channel") }
        if (c.q("tag").isNotEmpty()) list = list.filter { c.q("tag") in it.tags }
        return paged(sorted(list, c.q("sort")), c) { card(it, c.user) }
    }

    fun channel(c: Call, slug: String): JSONObject {
        val ch = channelOf(slug) ?: throw Fail(1001, "频道不存在")
        val own = videos.filter { it.channel == slug }
        val list = when (c.q("tab")) {
            "hot" -> sorted(own, "hot")
            "original" -> sorted(own.filter { it.original }, "newest")
            "random" -> sorted(own, "random")
            else -> sorted(own, "newest")
        }
        return paged(list, c) { card(it, c.user) }.put("channel", JSONObject(ch.toString()))
    }

    /** hot: by heat; recommend: by score; potential: by likes and favourites per heat. */
    fun ranks(c: Call): JSONObject {
        val list = when (c.q("type")) {
            "recommend" -> sorted(videos, "rated")
            "potential" -> videos.sortedByDescending { (it.likes + it.favs) * 1000L / it.hot.coerceAtLeast(1) }
            else -> sorted(videos, "hot")
        }.take(10)
        return JSONObject().put("type", c.q("type").ifEmpty { "hot" }).put("items", list.withIndex().arr { (i, v) ->
            card(v, c.user).put("rank", i + 1).put("metric_text", hotText(v.hot))
        })
    }

    private fun topicJson(t: JSONObject) = JSONObject().put("slug", t.getString("slug")).put("title", t.getString("title"))
        .put("intro", t.getString("intro")).put("count", t.getJSONArray("videos").length())

    fun topics(): JSONObject = JSONObject().put("items", topicList.arr { topicJson(it) })

    fun topic(c: Call, slug: String): JSONObject {
        val t = topicList.firstOrNull { it.getString("slug") == slug } ?: throw Fail(1001, "专题不存在")
        val ids = (0 until t.getJSONArray("videos").length()).map { t.getJSONArray("videos").getInt(it) }
        return JSONObject().put("topic", topicJson(t))
            .put("items", ids.mapNotNull { id -> videos.firstOrNull { it.id == id } }.arr { card(it, c.user) })
    }

    fun tags(): JSONObject = JSONObject().put("items", tagList.arr { t ->
        JSONObject().put("name", t.getString("name")).put("slug", t.getString("slug"))
            .put("count", videos.count { t.getString("slug") in it.tags })
    })

    fun tag(c: Call, slug: String): JSONObject {
        if (tagList.none { it.getString("slug") == slug }) throw Fail(1001, "标签不存在")
        return paged(sorted(videos.filter { slug in it.tags }, "newest"), c) { card(it, c.user) }
            .put("tag", JSONObject().put("slug", slug).put("name", tagName(slug)))
    }

    /** Matches the keyword in the title, description, author, channel or tag names. */
    fun search(c: Call): JSONObject {
        val kw = c.q("keyword").trim()
        if (kw.isEmpty()) throw Fail(1001, "请输入关键词")
        val hits = videos.filter { v ->
            (listOf(v.title, v.desc, v.author, channelOf(v.channel)?.getString("name").orEmpty()) + v.tags.map { tagName(it) })
                .any { it.contains(kw, ignoreCase = true) }
        }
        return paged(sorted(hits, "hot"), c) { card(it, c.user) }.put("keyword", kw)
    }

    fun detail(c: Call, v: Video): JSONObject {
        val s = StubSite.state
        val u = c.user
        val related = videos.filter { it.id != v.id && (it.channel == v.channel || it.tags.any { t -> t in v.tags }) }
        val inTopics = topicList.filter { t -> (0 until t.getJSONArray("videos").length()).any { t.getJSONArray("videos").getInt(it) == v.id } }
        return JSONObject().put("id", v.id).put("title", v.title).put("cover", cover(v)).put("description", v.desc)
            .put("score", v.score).put("episode_count", v.eps).put("is_original", v.original).put("is_finished", v.finished)
            .put("author_name", v.author).put("channel", v.channel).put("channel_name", channelOf(v.channel)?.getString("name"))
            .put("hot_text", hotText(v.hot)).put("likes", s.likeCount(v)).put("favs", s.favCount(v))
            .put("comments", s.commentsOf(v).size)
            .put("liked", u != null && s.likes.contains(u.id to v.id)).put("faved", u != null && s.favs.contains(u.id to v.id))
            .put("created_at", v.createdAt).put("created_text", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(v.createdAt * 1000)))
            .put("last_ep_text", epText(v))
            .put("tags", v.tags.arr { JSONObject().put("name", tagName(it)).put("slug", it) })
            .put("episodes", (1..v.eps).arr { n ->
                JSONObject().put("n", n).put("title", "第${n}集").put("duration", v.epSeconds).put("locked", false)
            })
            .put("related", related.take(6).arr { card(it, u) })
            .put("topics", inTopics.arr { JSONObject().put("slug", it.getString("slug")).put("title", it.getString("title")) })
            .put("first_play", play(v, 1))
    }

    fun play(v: Video, ep: Int): JSONObject {
        if (ep !in 1..v.eps) throw Fail(1001, "第${ep}集不存在")
        return JSONObject().put("ep", ep).put("title", "第${ep}集").put("url", media(v, ep)).put("type", "mp4")
            .put("expire", System.currentTimeMillis() / 1000 + 3600).put("has_next", ep < v.eps).put("has_prev", ep > 1)
            .put("episodes", v.eps)
    }

    /** {slots: {code: {settings..., items: [creative]}}} for each known code asked for. */
    fun ads(c: Call): JSONObject {
        val all = data.getJSONObject("ads")
        val slots = JSONObject()
        for (code in c.q("slots").split(',').map { it.trim() }.filter { all.has(it) }) {
            val slot = JSONObject(all.getJSONObject(code).toString())
            val items = slot.getJSONArray("items").objs().arr { a ->
                val id = a.getInt("id")
                JSONObject().put("id", id).put("title", a.getString("title")).put("kind", "image")
                    .put("image", "${site()}/img/ad/$id.png").put("badge", "广告").put("click_url", "${site()}/promo/$id")
            }
            slots.put(code, slot.put("items", items))
        }
        return JSONObject().put("slots", slots)
    }

    fun version(c: Call): JSONObject {
        val app = data.getJSONObject("app")
        val latest = app.getString("version")
        fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }
        val a = parts(latest); val b = parts(c.q("current"))
        val newer = (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it > 0 } ?: false
        return JSONObject().put("has_update", newer).put("version", latest)
            .put("url", "${site()}/download/talrario-$latest.apk").put("notes", app.getString("notes"))
    }
}
