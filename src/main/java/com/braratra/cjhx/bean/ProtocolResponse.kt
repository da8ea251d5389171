/*
 * Envelope that wraps one ProtocolInfo result with code and message strings.
 */
package com.braratra.cjhx.bean

data class ProtocolResponse(var code: String, var msg: String, var result: ProtocolInfo)
