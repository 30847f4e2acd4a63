/*
 * Keeps app state in one private SharedPreferences file: a device id created once by init, a login
 * token, the user JSON that the profile getters read fields from, age and mute flags, and recent
 * and favourite video ids stored as comma-joined strings. init must run before any member that
 * reads sp, since sp is lateinit. sessionId and sessionPopupIndex live only in memory, so each new
 * process starts them fresh.
 */
package com.talrario.app.core

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import java.util.UUID

/** 本地持久化：登录态、用户信息、设备id、会话id、年龄确认、静音偏好、历史 */
object Store {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("talrario_app", Context.MODE_PRIVATE)
        if (sp.getString(KEY_DEVICE, "").isNullOrEmpty()) {
            // The id is "app" plus the first 24 hex characters of a dashless UUID. It is written
            // only when missing, so it stays the same across launches.
            sp.edit().putString(KEY_DEVICE, "app" + UUID.randomUUID().toString().replace("-", "").take(24)).apply()
        }
    }

    // ---- device / session ----
    fun getDeviceId(): String = sp.getString(KEY_DEVICE, "") ?: ""
    /**
     * Made lazily on first use as "s" plus 16 hex characters and never written to prefs.
     */
    val sessionId: String by lazy { "s" + UUID.randomUUID().toString().replace("-", "").take(16) }

    // ---- auth ----
    var token: String
        get() = sp.getString(KEY_TOKEN, "") ?: ""
        set(v) = sp.edit().putString(KEY_TOKEN, v).apply()

    /**
     * Needs both a non-empty token and a stored user with id above 0, so a token saved before
     * saveUser still reads as logged out.
     */
    val loggedIn: Boolean
        get() = token.isNotEmpty() && getUserId() > 0

    fun saveUser(u: JSONObject) {
        sp.edit().putString(KEY_USER, u.toString()).apply()
    }

    /**
     * Each getter re-parses the stored string; unparseable JSON yields null, which makes the
     * getters below return 0 or "".
     */
    fun user(): JSONObject? = try {
        val s = sp.getString(KEY_USER, "") ?: ""
        if (s.isEmpty()) null else JSONObject(s)
    } catch (e: Exception) { null }

    fun getUserId(): Int = user()?.optInt("id", 0) ?: 0
    fun getUsername(): String = user()?.optString("username", "") ?: ""
    fun getNickname(): String {
        val n = user()?.optString("nickname", "") ?: ""
        return if (n.isNotEmpty()) n else getUsername()
    }
    fun getAvatar(): String = user()?.optString("avatar", "") ?: ""
    fun getCoins(): Int = user()?.optInt("coins", 0) ?: 0
    fun getInviteCode(): String = user()?.optString("invite_code", "") ?: ""

    /**
     * Device id, prefs, history and the favourite mirror are kept.
     */
    fun logout() {
        sp.edit().remove(KEY_TOKEN).remove(KEY_USER).apply()
    }

    // ---- prefs ----
    var ageConfirmed: Boolean
        get() = sp.getBoolean(KEY_AGE, false)
        set(v) = sp.edit().putBoolean(KEY_AGE, v).apply()

    /** 默认静音 */
    var muted: Boolean
        get() = sp.getBoolean(KEY_MUTED, true)
        set(v) = sp.edit().putBoolean(KEY_MUTED, v).apply()

    /** 本地播放历史（视频id逗号串），最多保留300条 */
    fun recentIds(): List<Int> {
        val s = sp.getString(KEY_RECENT, "") ?: ""
        if (s.isEmpty()) return emptyList()
        return s.split(",").mapNotNull { it.toIntOrNull() }
    }

    fun addRecent(id: Int) {
        if (id <= 0) return
        // A repeated id moves to the end: [5,7,9] with addRecent(7) becomes [5,9,7]; beyond 300
        // the oldest entries are dropped from the front.
        val list = recentIds().toMutableList()
        list.remove(id)
        list.add(id)
        while (list.size > 300) list.removeAt(0)
        sp.edit().putString(KEY_RECENT, list.joinToString(",")).apply()
    }

    /** 收藏本地镜像 */
    fun favCache(): MutableSet<Int> {
        val s = sp.getString("fav_cache", "") ?: ""
        // An empty stored string splits into [""], which toIntOrNull drops, giving an empty set.
        return s.split(",").mapNotNull { it.toIntOrNull() }.toMutableSet()
    }
    fun setFav(id: Int, on: Boolean) {
        val s = favCache()
        if (on) s.add(id) else s.remove(id)
        sp.edit().putString("fav_cache", s.joinToString(",")).apply()
    }
    fun isFav(id: Int): Boolean = favCache().contains(id)

    /** 本次进程内的开屏弹窗索引 */
    var sessionPopupIndex: Int = 0

    private const val KEY_TOKEN = "token"
    private const val KEY_USER = "user"
    private const val KEY_DEVICE = "device_id"
    private const val KEY_AGE = "age_ok"
    private const val KEY_MUTED = "muted"
    private const val KEY_RECENT = "recent_ids"
}
