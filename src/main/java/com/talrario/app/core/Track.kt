/*
 * Buffers analytics events in a shared JSONArray and sends them in batches to /track through
 * Api.post on a daemon thread. add enqueues under the queue lock and posts a flush to the main
 * looper 3 seconds later; more than 40 queued events posts one right away. flush copies and
 * empties the queue under the same lock and attaches device id, session id and app version.
 */
package com.talrario.app.core

import android.os.Handler
import android.os.Looper
import com.talrario.app.BuildConfig
import org.json.JSONArray
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * 埋点上报：攒批后合并发送 POST /track。
 * 字段：t=动作，vid/ep/sec/name/kw 按需；sid=会话，device_id=设备。
 */
object Track {
    private val handler = Handler(Looper.getMainLooper())
    private val queue = JSONArray()
    private var scheduled = false

    /** 入队一条事件，3秒后攒一批发送；超过40条时立即发送 */
    fun add(t: String, vid: Int = 0, ep: Int = 0, sec: Int = 0, name: String = "", kw: String = "") {
        // Only positive numbers and non-empty strings are included; ts is in seconds.
        val ev = JSONObject().apply {
            put("t", t)
            put("ts", System.currentTimeMillis() / 1000)
            if (vid > 0) put("vid", vid)
            if (ep > 0) put("ep", ep)
            if (sec > 0) put("sec", sec)
            if (name.isNotEmpty()) put("name", name)
            if (kw.isNotEmpty()) put("kw", kw)
        }
        synchronized(queue) {
            queue.put(ev)
            // The 41st queued event triggers this.
            if (queue.length() > 40) flushLocked()
        }
        // At most one delayed flush is scheduled until flush clears the flag.
        if (!scheduled) {
            scheduled = true
            handler.postDelayed({ flush() }, 3000)
        }
    }

    fun flush() {
        scheduled = false
        val body = JSONObject()
        synchronized(queue) {
            if (queue.length() == 0) return
            val arr = JSONArray()
            for (i in 0 until queue.length()) arr.put(queue.opt(i))
            body.put("events", arr)
            body.put("device_id", Store.getDeviceId())
            body.put("sid", Store.sessionId)
            body.put("app_version", BuildConfig.VERSION_NAME)
            // 清空已取走的
            while (queue.length() > 0) queue.remove(0)
        }
        // A failed send is swallowed by runCatching and not retried, because the batch has already
        // left the queue.
        thread(isDaemon = true) {
            runCatching { Api.post("/track", body) }
        }
    }

    private fun flushLocked() {
        // 投递到主线程再 flush
        scheduled = true
        // Posting makes flush run on the main looper after add returns, not inside the lock.
        handler.post { flush() }
    }
}
