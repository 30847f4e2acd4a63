package com.talrario.app.core

/**
 * 跨页面传视频 ID / 集号 / 播放位置用。
 */
object PlayBridge {
    /**
     * Process-wide and unsynchronized; each value stays until the next write.
     */
    var videoId: Int = 0
    var ep: Int = 0
    var posMs: Long = 0L
}
