/*
 * Pairs a toast message with an optional LoadingConfig, both defaulting to null.
 */
package com.braratra.cjhx.bean

data class ToastBean(
    var message: String? = null,
    var config: LoadingConfig? = null
)
