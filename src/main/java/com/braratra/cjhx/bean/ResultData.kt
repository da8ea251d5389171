/*
 * Envelope that wraps one UpdatePkgInfo result with code and message strings.
 */
package com.braratra.cjhx.bean

data class ResultData(var code: String, var msg: String, var result: UpdatePkgInfo)
