/*
 * Carries a non-zero envelope code and its message from Api.exec.
 */
package com.talrario.app.core

class ApiException(val code: Int, override val message: String) : Exception(message)
