// Stand-in for the video site's HTTP API ("the stub site"): a small working replacement of the
// /api/v1 endpoints the app calls, served on 127.0.0.1 from stubsite-data.json and from what earlier calls
// stored. Not the real site; used by the tests and the start command.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder

/** An answer whose envelope code is not 0. */
class Fail(val code: Int, msg: String) : Exception(msg)

/** One request as the routes see it; header names are lower-case. */
class Call(
    val method: String, val path: String, val query: Map<String, String>,
    val headers: Map<String, String>, val body: JSONObject, val user: User?,
) {
    fun q(k: String) = query[k].orEmpty()
    fun int(k: String, def: Int) = query[k]?.toIntOrNull() ?: def
    fun page() = int("page", 1).coerceAtLeast(1)
    fun per(def: Int = 20) = int("per", def).coerceIn(1, 50)
    fun login(): User = user ?: throw Fail(2001, "请先登录")
    fun text(k: String) = body.optString(k).trim()
}

object StubSite {
    private var server: HttpServer? = null
    /** The site root, e.g. http://127.0.0.1:PORT; the API lives under url + "/api/v1". */
    var url = ""
        private set
    val bootSec = System.currentTimeMillis() / 1000
    val state = SiteState()

    /** Starts the server once per class loader (port from -Dstubs.port, else a free one) and returns the site root. */
    @Synchronized
    fun start(): String {
        if (server != null) return url
        val port = System.getProperty("stubs.port")?.toIntOrNull() ?: 0
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> answer(ex) }
        s.start()
        server = s
        url = "http://127.0.0.1:${s.address.port}"
        return url
    }

    /** Reads stored state under the server's lock, e.g. `StubSite.read { feedback.toList() }`. */
    fun <T> read(block: SiteState.() -> T): T = synchronized(state) { state.block() }

    private fun answer(ex: HttpExchange) {
        var status = 200
        val out = try {
            val call = parse(ex)
            val data = synchronized(state) {
                state.requests.add(call)
                route(call)
            }
            JSONObject().put("code", 0).put("msg", "ok").put("data", data)
        } catch (f: Fail) {
            if (f.code == 404) status = 404
            JSONObject().put("code", f.code).put("msg", f.message).put("data", JSONObject.NULL)
        } catch (e: Exception) {
            status = 500
            JSONObject().put("code", 500).put("msg", "服务器错误：${e.message}").put("data", JSONObject.NULL)
        }
        val bytes = out.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(ex: HttpExchange): Call {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('='); val v = it.substringAfter('=', "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JSONObject() else try { JSONObject(text) } catch (e: Exception) {
            throw Fail(1001, "请求格式错误")
        }
        val path = ex.requestURI.path
        if (!path.startsWith("/api/v1/")) throw Fail(404, "页面不存在")
        val token = headers["authorization"].orEmpty().removePrefix("Bearer ").trim()
        val user = synchronized(state) { state.tokens[token]?.let { state.user(it) } }
        return Call(ex.requestMethod, path.removePrefix("/api/v1"), query, headers, body, user)
    }

    private val slugged = setOf("video", "channel", "topics", "tag")

    private fun route(c: Call): JSONObject {
        val seg = c.path.trim('/').split('/')
        val key = seg.mapIndexed { i, s ->
            if ((i == 1 && seg[0] in slugged) || (i == 3 && seg[0] == "video" && seg[2] == "ep")) "*" else s
        }.joinToString("/")
        val arg = seg.getOrElse(1) { "" }
        val acc = Accounts
        return when ("${c.method} $key") {
            "GET config" -> Catalog.config()
            "GET library" -> Catalog.library(c)
            "GET feed" -> Catalog.feed(c)
            "GET channel/*" -> Catalog.channel(c, arg)
            "GET list" -> Catalog.list(c)
            "GET ranks" -> Catalog.ranks(c)
            "GET topics" -> Catalog.topics()
            "GET topics/*" -> Catalog.topic(c, arg)
            "GET tags" -> Catalog.tags()
            "GET tag/*" -> Catalog.tag(c, arg)
            "GET search" -> Catalog.search(c)
            "GET video/*" -> Catalog.detail(c, Catalog.video(arg))
            "GET video/*/ep/*" -> Catalog.play(Catalog.video(arg), seg[3].toIntOrNull() ?: 0)
            "GET video/*/comments" -> acc.comments(c, Catalog.video(arg))
            "GET ads" -> Catalog.ads(c)
            "GET me" -> acc.userJson(c.login())
            "GET me/favorites" -> acc.favorites(c)
            "GET me/history" -> acc.history(c)
            "GET me/comments" -> acc.myComments(c)
            "GET me/coins" -> acc.coins(c)
            "GET me/invite-card" -> acc.inviteCard(c)
            "GET app/version" -> Catalog.version(c)
            "POST auth/login" -> acc.login(c)
            "POST auth/register" -> acc.register(c)
            "POST auth/forgot/send" -> acc.forgotSend(c)
            "POST auth/forgot/reset" -> acc.forgotReset(c)
            "POST auth/logout" -> acc.logout(c)
            "POST video/*/like" -> acc.like(c, Catalog.video(arg))
            "POST video/*/fav" -> acc.fav(c, Catalog.video(arg))
            "POST video/*/comments" -> acc.comment(c, Catalog.video(arg))
            "POST video/*/tip" -> acc.tip(c, Catalog.video(arg))
            "POST me/history" -> acc.saveHistory(c)
            "POST ads/imp" -> acc.impression(c)
            "POST track" -> acc.track(c)
            "POST feedback" -> acc.feedback(c)
            else -> throw Fail(404, "接口不存在")
        }
    }
}

/** Runs the stub site alone for manual use; stop it with Ctrl-C. */
fun main() {
    println("stub site at ${StubSite.start()}/api/v1")
}

internal fun JSONArray.objs(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
internal fun JSONArray.strs(): List<String> = (0 until length()).map { getString(it) }
internal fun <T> Iterable<T>.arr(f: (T) -> Any): JSONArray = JSONArray().also { a -> forEach { a.put(f(it)) } }

/** One page of [all] as {items, page, per, total, has_more}. */
internal fun <T> paged(all: List<T>, c: Call, per: Int = c.per(), f: (T) -> Any): JSONObject {
    val page = c.page()
    val from = (page - 1) * per
    val items = all.drop(from).take(per)
    return JSONObject().put("items", items.arr(f)).put("page", page).put("per", per)
        .put("total", all.size).put("has_more", from + items.size < all.size)
}
