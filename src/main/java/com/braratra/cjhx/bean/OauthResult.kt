package com.braratra.cjhx.bean

/**
 * Only operation is required; token and carrier default to null.
 */
data class OauthResult(
    val operation: OperationType, // 用户操作类型
    val token: String? = null, // 免密登录 token
    val carrier: String? = null // 运营商
)
