/*
 * Wraps a response code and message around web update package information.
 */
package com.braratra.cjhx.bean

data class WebResultData(
    val code: String,
    val msg: String,
    val result: WebUpdatePkgInfo,
)
