// Stand-in for the video site's HTTP API: the stub site's stored state (users, tokens, likes,
// favourites, comments, history, coins, feedback, tracked events) and the endpoints that read or
// change it.
package stubs

import org.json.JSONObject
import java.util.UUID
import kotlin.random.Random

class User(val id: Int, val username: String, var password: String, val nickname: String, val email: String, val inviteCode: String) {
    var coins = 0
}

class Comment(val id: Int, val videoId: Int, val userId: Int, val content: String, val at: Long)
class Watch(val userId: Int, val videoId: Int, val ep: Int, val position: Int, val at: Long)
class CoinRecord(val id: Int, val userId: Int, val amount: Int, val type: String, val remark: String, val at: Long)

/** Everything earlier calls stored; read it through [StubSite.read]. */
class SiteState {
    val users = mutableListOf<User>()
    /** token to user id, one token per login. */
    val tokens = mutableMapOf<String, Int>()
    /** (user id, video id) pairs, in the order they were added. */
    val likes = LinkedHashSet<Pair<Int, Int>>()
    val favs = LinkedHashSet<Pair<Int, Int>>()
    val comments = mutableListOf<Comment>()
    val history = mutableListOf<Watch>()
    val coinLog = mutableListOf<CoinRecord>()
    /** email to the code sent by /auth/forgot/send. */
    val resetCodes = mutableMapOf<String, String>()
    val feedback = mutableListOf<JSONObject>()
    /** Tracked events, each with the batch's device_id, sid and app_version added. */
    val events = mutableListOf<JSONObject>()
    /** {creative_id, slot} of each POST /ads/imp. */
    val impressions = mutableListOf<JSONObject>()
    /** Every request the site answered, oldest first. */
    val requests = mutableListOf<Call>()

    init {
        val d = Catalog.data
        for (u in d.getJSONArray("users").objs()) {
            users.add(User(u.getInt("id"), u.getString("username"), u.getString("password"), u.getString("nickname"),
                u.optString("email"), u.getString("invite_code")).also { it.coins = u.getInt("coins") })
        }
        for (c in d.getJSONArray("comments").objs()) {
            comments.add(Comment(comments.size + 1, c.getInt("video_id"), c.getInt("user_id"), c.getString("content"),
                StubSite.bootSec - c.getInt("minutes_ago") * 60L))
        }
    }

    fun user(id: Int) = users.firstOrNull { it.id == id }
    fun likeCount(v: Video) = v.likes + likes.count { it.second == v.id }
    fun favCount(v: Video) = v.favs + favs.count { it.second == v.id }
    fun commentsOf(v: Video) = comments.filter { it.videoId == v.id }

    fun addCoins(u: User, amount: Int, type: String, remark: String) {
        u.coins += amount
        coinLog.add(CoinRecord(coinLog.size + 1, u.id, amount, type, remark, System.currentTimeMillis() / 1000))
    }
}

object Accounts {
    private val s get() = StubSite.state
    private val rewards get() = Catalog.data.getJSONObject("rewards")

    fun timeText(at: Long): String {
        val d = System.currentTimeMillis() / 1000 - at
        return when {
            d < 60 -> "刚刚"
            d < 3600 -> "${d / 60}分钟前"
            d < 86400 -> "${d / 3600}小时前"
            else -> "${d / 86400}天前"
        }
    }

    fun userJson(u: User): JSONObject = JSONObject().put("id", u.id).put("username", u.username).put("nickname", u.nickname)
        .put("avatar", "${StubSite.url}/img/avatar/${u.id}.png").put("coins", u.coins).put("invite_code", u.inviteCode)
        .put("email", u.email).put("email_bound", u.email.isNotEmpty())

    private fun session(u: User): JSONObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        s.tokens[token] = u.id
        return JSONObject().put("token", token).put("user", userJson(u))
    }

    private fun checkPassword(p: String) {
        if (p.length !in 6..32) throw Fail(1001, "密码需为 6-32 位")
    }

    fun login(c: Call): JSONObject {
        val name = c.text("username"); val pass = c.body.optString("password")
        if (name.isEmpty() || pass.isEmpty()) throw Fail(1001, "请输入用户名和密码")
        val u = s.users.firstOrNull { it.username == name || (it.email.isNotEmpty() && it.email == name) }
        if (u == null || u.password != pass) throw Fail(1003, "用户名或密码错误")
        return session(u)
    }

    /** New users get the signup coins; a valid invite code gives both sides the invite coins. */
    fun register(c: Call): JSONObject {
        val name = c.text("username"); val pass = c.body.optString("password"); val invite = c.text("invite")
        if (name.isEmpty() || pass.isEmpty()) throw Fail(1001, "请输入用户名和密码")
        if (name.length !in 2..20) throw Fail(1001, "用户名需为 2-20 个字符")
        checkPassword(pass)
        if (s.users.any { it.username.equals(name, ignoreCase = true) }) throw Fail(1004, "用户名已被注册")
        val inviter = if (invite.isEmpty()) null
        else s.users.firstOrNull { it.inviteCode.equals(invite, ignoreCase = true) } ?: throw Fail(1001, "邀请码无效")
        val id = (s.users.maxOfOrNull { it.id } ?: 0) + 1
        val u = User(id, name, pass, name, "", "TR%04d".format(id))
        s.users.add(u)
        s.addCoins(u, rewards.getInt("signup"), "signup", "新用户注册赠送")
        if (inviter != null) {
            s.addCoins(u, rewards.getInt("invite"), "invite", "使用邀请码 ${inviter.inviteCode} 注册")
            s.addCoins(inviter, rewards.getInt("invite"), "invite", "邀请好友 $name 注册")
        }
        return session(u)
    }

    fun forgotSend(c: Call): JSONObject {
        val email = c.text("email")
        if (email.isEmpty()) throw Fail(1001, "请输入邮箱")
        if (s.users.none { it.email.equals(email, ignoreCase = true) }) throw Fail(1005, "该邮箱未绑定账号")
        val code = Random.nextInt(100000, 1000000).toString()
        s.resetCodes[email.lowercase()] = code
        return JSONObject().put("debug_code", code)
    }

    fun forgotReset(c: Call): JSONObject {
        val email = c.text("email"); val code = c.text("code"); val pass = c.body.optString("password")
        if (email.isEmpty() || code.isEmpty() || pass.isEmpty()) throw Fail(1001, "请填写邮箱、验证码和新密码")
        if (s.resetCodes[email.lowercase()] != code) throw Fail(1005, "验证码错误或已过期")
        checkPassword(pass)
        s.users.first { it.email.equals(email, ignoreCase = true) }.password = pass
        s.resetCodes.remove(email.lowercase())
        return JSONObject()
    }

    fun logout(c: Call): JSONObject {
        val token = c.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()
        s.tokens.remove(token)
        return JSONObject()
    }

    fun like(c: Call, v: Video): JSONObject {
        val key = c.login().id to v.id
        if (!s.likes.remove(key)) s.likes.add(key)
        return JSONObject().put("liked", key in s.likes).put("likes", s.likeCount(v))
    }

    fun fav(c: Call, v: Video): JSONObject {
        val key = c.login().id to v.id
        if (!s.favs.remove(key)) s.favs.add(key)
        return JSONObject().put("faved", key in s.favs).put("favs", s.favCount(v))
    }

    private fun commentJson(m: Comment): JSONObject {
        val u = s.user(m.userId)
        return JSONObject().put("id", m.id).put("content", m.content).put("user", u?.nickname ?: "游客").put("uid", m.userId)
            .put("avatar", "${StubSite.url}/img/avatar/${m.userId}.png").put("time_text", timeText(m.at))
    }

    fun comments(c: Call, v: Video): JSONObject = paged(s.commentsOf(v).reversed(), c) { commentJson(it) }

    fun comment(c: Call, v: Video): JSONObject {
        val u = c.login()
        val text = c.text("content")
        if (text.isEmpty()) throw Fail(1001, "评论不能为空")
        val m = Comment((s.comments.maxOfOrNull { it.id } ?: 0) + 1, v.id, u.id, text, System.currentTimeMillis() / 1000)
        s.comments.add(m)
        return JSONObject().put("item", commentJson(m)).put("total", s.commentsOf(v).size)
    }

    fun tip(c: Call, v: Video): JSONObject {
        val u = c.login()
        val n = c.body.optInt("coins", 0)
        if (n <= 0) throw Fail(1001, "打赏金币数无效")
        if (u.coins < n) throw Fail(1006, "金币不足，当前余额 ${u.coins}")
        s.addCoins(u, -n, "tip", "打赏《${v.title}》")
        return JSONObject().put("coins", n).put("balance", u.coins)
    }

    fun saveHistory(c: Call): JSONObject {
        val u = c.login()
        val v = Catalog.video(c.body.optInt("video_id", 0).toString())
        s.history.removeAll { it.userId == u.id && it.videoId == v.id }
        s.history.add(Watch(u.id, v.id, c.body.optInt("ep", 1), c.body.optInt("position", 0), System.currentTimeMillis() / 1000))
        return JSONObject()
    }

    private fun videoOf(id: Int) = Catalog.videos.first { it.id == id }

    fun favorites(c: Call): JSONObject {
        val u = c.login()
        return paged(s.favs.filter { it.first == u.id }.reversed(), c) { Catalog.card(videoOf(it.second), u) }
    }

    fun history(c: Call): JSONObject {
        val u = c.login()
        return paged(s.history.filter { it.userId == u.id }.reversed(), c) { h ->
            Catalog.card(videoOf(h.videoId), u).put("last_ep_text", "看到第${h.ep}集").put("ep", h.ep).put("position", h.position)
        }
    }

    fun myComments(c: Call): JSONObject {
        val u = c.login()
        return paged(s.comments.filter { it.userId == u.id }.reversed(), c) { m ->
            JSONObject().put("id", m.id).put("content", m.content).put("video_id", m.videoId)
                .put("video_title", videoOf(m.videoId).title).put("time_text", timeText(m.at))
        }
    }

    fun coins(c: Call): JSONObject {
        val u = c.login()
        return paged(s.coinLog.filter { it.userId == u.id }.reversed(), c) { r ->
            JSONObject().put("id", r.id).put("amount", r.amount).put("type", r.type).put("remark", r.remark)
                .put("time_text", timeText(r.at))
        }.put("balance", u.coins)
    }

    fun inviteCard(c: Call): JSONObject {
        val u = c.login()
        return JSONObject().put("invite_code", u.inviteCode).put("invite_url", "${StubSite.url}/invite/${u.inviteCode}")
            .put("reward", rewards.getInt("invite"))
    }

    fun impression(c: Call): JSONObject {
        s.impressions.add(JSONObject().put("creative_id", c.body.optInt("creative_id")).put("slot", c.body.optString("slot")))
        return JSONObject()
    }

    fun track(c: Call): JSONObject {
        val list = c.body.optJSONArray("events")?.objs().orEmpty()
        for (e in list) {
            s.events.add(JSONObject(e.toString()).put("device_id", c.body.optString("device_id"))
                .put("sid", c.body.optString("sid")).put("app_version", c.body.optString("app_version")))
        }
        return JSONObject().put("received", list.size)
    }

    fun feedback(c: Call): JSONObject {
        val content = c.text("content")
        if (content.length < 5) throw Fail(1001, "反馈内容至少 5 个字")
        val f = JSONObject().put("id", s.feedback.size + 1).put("type", c.text("type").ifEmpty { "其他" }).put("content", content)
            .put("contact", c.text("contact")).put("page_url", c.text("page_url")).put("user_id", c.user?.id ?: 0)
            .put("device_id", c.headers["x-device-id"].orEmpty())
        s.feedback.add(f)
        return JSONObject().put("id", f.getInt("id"))
    }
}
