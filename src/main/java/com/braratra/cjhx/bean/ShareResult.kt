/*
 * Carries a share outcome with its platform, error code and error message.
 */
package com.braratra.cjhx.bean

data class ShareResult(
    private val result: String?,
    private val platform: String?,
    private val errCode: String?,
    private val errMessage: String?
)
