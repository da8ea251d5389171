/*
 * Pairs a protocol's name with its URL, and neither may be null.
 */
package com.braratra.cjhx.bean

data class Protocol(var name: String, var url: String)
