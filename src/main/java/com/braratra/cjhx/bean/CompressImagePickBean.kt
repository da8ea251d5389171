/*
 * Pairs a nullable base64 string with its nullable file extension.
 */
package com.braratra.cjhx.bean

data class CompressImagePickBean(
    val base64: String?,
    val extension: String?
)
