/*
 * Wraps a private error value, tagged by default with type "failure".
 */
package com.braratra.cjhx.bean

data class Failure<out T>(private val error: T, val type: String = "failure")
