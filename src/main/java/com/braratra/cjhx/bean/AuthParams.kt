/*
 * Mutable pair of signed text and algorithm name, both defaulting to empty.
 */
package com.braratra.cjhx.bean

data class AuthParams(
    var signedText: String = "",
    var algorithm: String = ""
)
