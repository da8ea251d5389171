/*
 * Immutable certificate inputs: ten string fields defaulting to empty, plus an integer type
 * defaulting to zero.
 */
package com.braratra.cjhx.bean

data class CertParams(
    val username: String = "",
    val pin: String = "",
    val loginReq: String = "",
    val oldPIN: String = "",
    val newPIN: String = "",
    val publickey: String = "",
    val encCert: String = "",
    val plain: String = "",
    val algorithm: String = "",
    val certDN: String = "",
    val type:Int = 0
)
