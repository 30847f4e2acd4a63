/*
 * Turns app events into Track.add calls, each with a fixed event key plus, where given, a numeric
 * id, a seconds count and a name.
 */
package com.talrario.app.core

import android.app.Application

/** 应用级统计：启动、页面、播放、观看时长、注册，统一经 [Track] 攒批上报 POST /track */
object AppTracker {
    /** 进程启动时调用一次，记一次启动 */
    fun init(app: Application) = Track.add("launch")

    fun page(path: String) = Track.add("pv", name = path)

    /**
     * An id that is not a plain integer, such as "ep12", is sent as 0, both here and in watch.
     */
    fun play(id: String, title: String, durationSec: Int) =
        Track.add("play_start", id.toIntOrNull() ?: 0, sec = durationSec, name = title)

    /** 一段连续播放结束时上报这段的秒数 */
    fun watch(id: String, seconds: Int) = Track.add("watch", id.toIntOrNull() ?: 0, sec = seconds)

    fun register(uid: String) = Track.add("register", name = uid)
}
