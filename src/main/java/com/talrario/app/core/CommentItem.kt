/*
 * Holds one comment's fields as plain values, compared by value.
 */
package com.talrario.app.core

data class CommentItem(
    val id: Int, val content: String, val user: String,
    val uid: Int, val avatar: String, val timeText: String
)
