/*
 * Wraps a value of any type with a type tag that defaults to "success".
 */
package com.braratra.cjhx.bean

data class Success<T>(
    private val value: T,
    private val type: String = "success"
)
