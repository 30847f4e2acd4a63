/*
 * Describes one episode entry: number, title, duration, locked flag.
 */
package com.talrario.app.core

data class Episode(val n: Int, val title: String, val duration: Int, val locked: Boolean)
