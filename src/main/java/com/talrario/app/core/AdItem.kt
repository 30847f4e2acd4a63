/*
 * Immutable record of an integer id and ten string fields; as a data class, its equality, hashing
 * and copy cover all eleven.
 */
package com.talrario.app.core

data class AdItem(
    val id: Int,
    val title: String,
    val kind: String,
    val image: String,
    val code: String,
    val badge: String,
    val target: String,
    val android: String,
    val ios: String,
    val clickUrl: String,
    val trackUrl: String,
)
