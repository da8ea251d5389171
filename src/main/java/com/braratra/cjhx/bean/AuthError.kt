/*
 * Holds an optional error code and message, both nullable strings.
 */
package com.braratra.cjhx.bean

data class AuthError(
    val errorCode: String?,
    val errorMsg: String?
)
