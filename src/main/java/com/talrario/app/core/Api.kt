/*
 * Wraps the app's HTTP backend in a single object that must have init called first, because it
 * fills base and site, which every URL builder reads. Each public endpoint helper builds a URL
 * through query or base plus a path, then passes a Request through headers and exec. exec runs the
 * call on the lazily built client and unwraps the {code,msg,data} envelope. The Store token and
 * device id are read again on every request, so login changes apply at once. All calls are
 * blocking.
 */
package com.talrario.app.core

import android.content.Context
import android.os.Build
import android.util.Log
import com.talrario.app.BuildConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * HTTP API 客户端。
 * - 所有请求自动携带 X-Device-Id / X-App-Version / X-Platform / X-Device-Model / X-Os-Version，有 token 时带 Authorization
 * - 统一响应包络 {code,msg,data}；data 缺失时返回空对象，永不返回 null
 * - get/post 内部自动解包：code==0 返回 data；否则抛 [ApiException]
 */
object Api {

    private const val TAG = "TalraRioApi"
    /**
     * Reading this before init throws UninitializedPropertyAccessException, as lateinit does;
     * every request URL starts with it.
     */
    lateinit var base: String    // API 根，如 https://host/api/v1
        private set
    lateinit var site: String    // 站点根（absolute / webUrl 拼接用，已去掉 /api/v1）
        private set
    private const val JSON_TYPE = "application/json; charset=utf-8"

    private lateinit var appContext: Context

    // 首次使用时才创建
    private val client: OkHttpClient by lazy {
        // With redirects off, a 3xx response reaches exec as-is, and its usually non-JSON body
        // ends up as an IOException carrying that status.
        OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(25, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .build()
    }

    /** 配置 API 根与站点根。 */
    fun init(ctx: Context) {
        appContext = ctx.applicationContext
        base = BuildConfig.API_BASE
        site = base.substringBefore("/api/v1").trimEnd('/')
        Log.i(TAG, "api base=$base site=$site")
    }

    /** site 相对路径拼绝对 URL */
    fun absolute(path: String): String = if (path.startsWith("http")) path else {
        val p = if (path.startsWith("/")) path else "/$path"
        site + p
    }

    /** 网页播放地址 */
    fun webUrl(videoId: Int, ep: Int = 1): String =
        site + "/video/$videoId" + (if (ep > 1) "/ep-$ep" else "") + "/"

    private fun headers(b: Request.Builder): Request.Builder {
        b.header("X-Device-Id", Store.getDeviceId())
            .header("X-App-Version", BuildConfig.VERSION_NAME)
            .header("X-Platform", "android")
            .header("X-Device-Model", "${Build.BRAND} ${Build.MODEL}")
            .header("X-Os-Version", Build.VERSION.RELEASE)
        val t = Store.token
        // An empty token sends no Authorization header, so the request goes out anonymously.
        if (t.isNotEmpty()) b.header("Authorization", "Bearer $t")
        return b
    }

    /**
     * Null values and values whose string form is empty are dropped. For example,
     * {"page":2,"tag":""} yields base+path+"?page=2". Keys and values are URL-encoded as UTF-8.
     */
    private fun query(path: String, params: Map<String, Any?>): String {
        if (params.isEmpty()) return base + path
        val sb = StringBuilder(base).append(path).append('?')
        var first = true
        for ((k, v) in params) {
            val s = v?.toString() ?: continue
            if (s.isEmpty()) continue
            if (!first) sb.append('&')
            sb.append(URLEncoder.encode(k, "UTF-8")).append('=').append(URLEncoder.encode(s, "UTF-8"))
            first = false
        }
        return sb.toString()
    }

    /** 执行请求并解包响应，返回 data；网络或解析失败抛 IOException，code 非 0 抛 ApiException */
    private fun exec(req: Request): JSONObject {
        val url = req.url.toString()
        // Connection or timeout failures are rethrown as an IOException that keeps the cause. A
        // generic message is used when the original has none.
        val resp = try {
            client.newCall(req).execute()
        } catch (e: IOException) {
            Log.e(TAG, "io fail $url -> ${e.javaClass.simpleName}: ${e.message}")
            throw IOException(e.message ?: "网络连接失败", e)
        }
        resp.use { r ->
            val text = r.body?.string().orEmpty()
            // An HTML error page or an empty body fails to parse, and is reported as an
            // IOException naming the HTTP status.
            val j = try { JSONObject(text) } catch (_: Exception) {
                Log.e(TAG, "bad json ${r.code} $url -> ${text.take(200)}")
                throw IOException("服务返回异常(${r.code})")
            }
            // The HTTP status itself is not checked, so only the envelope's code decides success.
            // A missing code counts as -1 and becomes an ApiException.
            val code = j.optInt("code", -1)
            if (code != 0) {
                Log.w(TAG, "api error $code $url -> ${j.optString("msg")}")
                throw ApiException(code, j.optString("msg", "请求失败").ifEmpty { "请求失败" })
            }
            // A missing data field, or one that is not an object, yields an empty object.
            return j.optJSONObject("data") ?: JSONObject()
        }
    }

    /**
     * execute() blocks the calling thread, so these helpers must be called off the UI thread.
     */
    fun get(path: String, params: Map<String, Any?> = emptyMap()): JSONObject =
        exec(headers(Request.Builder().url(query(path, params)).get()).build())

    fun post(path: String, body: JSONObject? = null): JSONObject {
        // A null body is sent as the literal "{}".
        val b = (body?.toString() ?: "{}").toRequestBody(JSON_TYPE.toMediaType())
        return exec(headers(Request.Builder().url(base + path).post(b)).build())
    }

    /** 以空 JSON 对象 {} 为请求体的 POST */
    fun postEmpty(path: String): JSONObject = post(path, JSONObject())

    /** x-www-form-urlencoded POST。 */
    @Throws(UnsupportedEncodingException::class)
    fun postForm(path: String, form: Map<String, String>): JSONObject {
        // Unlike query, every pair is kept here, including empty values.
        val sb = StringBuilder()
        for ((k, v) in form) {
            if (sb.isNotEmpty()) sb.append('&')
            sb.append(URLEncoder.encode(k, "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"))
        }
        val body = sb.toString().toRequestBody("application/x-www-form-urlencoded".toMediaType())
        return exec(headers(Request.Builder().url(base + path).post(body)).build())
    }

    /** multipart 上传自定义头像（field "avatar"）。 */
    fun postAvatar(bytes: ByteArray, mime: String): JSONObject {
        // The part filename is always "avatar.jpg" whatever mime says. A malformed mime makes
        // toMediaType throw before any request is sent.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("avatar", "avatar.jpg", bytes.toRequestBody(mime.toMediaType()))
            .build()
        return exec(headers(Request.Builder().url(base + "/me/avatar").post(body)).build())
    }

    fun config() = get("/config")
    fun ping() = get("/ping")
    /**
     * Only the last 100 ids are sent, comma-joined. An empty list gives "", which query then
     * omits.
     */
    fun feed(page: Int, seed: String, exclude: List<Int>) =
        get("/feed", mapOf("page" to page, "seed" to seed, "exclude" to exclude.takeLast(100).joinToString(",")))
    fun library() = get("/library")
    /**
     * Page size is fixed at 20 here and in list, tag and comments.
     */
    fun channel(slug: String, tab: String, page: Int) = get("/channel/$slug", mapOf("tab" to tab, "page" to page, "per" to 20))
    fun list(sort: String, page: Int, channel: String = "", tag: String = "") =
        get("/list", mapOf("sort" to sort, "page" to page, "per" to 20, "channel" to channel, "tag" to tag))
    fun ranks(type: String) = get("/ranks", mapOf("type" to type))
    fun topics() = get("/topics")
    fun topic(slug: String) = get("/topics/$slug")
    fun tags() = get("/tags")
    fun tag(slug: String, page: Int) = get("/tag/$slug", mapOf("page" to page, "per" to 20))
    fun search(kw: String, page: Int) = get("/search", mapOf("keyword" to kw, "page" to page))
    fun video(id: Int) = get("/video/$id")
    fun play(id: Int, ep: Int) = get("/video/$id/ep/$ep")
    fun comments(id: Int, page: Int) = get("/video/$id/comments", mapOf("page" to page, "per" to 20))
    fun ads(slots: String) = get("/ads", mapOf("slots" to slots))
    fun me() = get("/me")
    fun favorites(page: Int) = get("/me/favorites", mapOf("page" to page))
    fun history(page: Int) = get("/me/history", mapOf("page" to page))
    fun myComments(page: Int) = get("/me/comments", mapOf("page" to page))
    fun coins(page: Int) = get("/me/coins", mapOf("page" to page))
    fun inviteCard() = get("/me/invite-card")
    fun version(current: String) = get("/app/version", mapOf("current" to current))
}
