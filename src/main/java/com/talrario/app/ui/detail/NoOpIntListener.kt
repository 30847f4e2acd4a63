/*
 * An Int callback that ignores its argument and does nothing.
 */
package com.talrario.app.ui.detail

internal val NoOpIntListener: (Int) -> Unit = {}
