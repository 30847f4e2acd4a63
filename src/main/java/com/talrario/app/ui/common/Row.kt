package com.talrario.app.ui.common

/** 通用行：标题+副文本+值，可选点击 */
data class Row(val title: String, val sub: String = "", val value: String = "",
               val onClick: (() -> Unit)? = null)
