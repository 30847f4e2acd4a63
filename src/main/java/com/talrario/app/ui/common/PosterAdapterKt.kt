@file:JvmName("PosterAdapterKt")

package com.talrario.app.ui.common

import com.talrario.app.core.VideoItem

// 分类名暂不展示，始终返回 null
internal fun VideoItem.cateNameSafe(): String? =
    if (metricText.isNotEmpty()) null else null
