/*
 * Describes what to share, with every field optional and defaulting to null.
 */
package com.braratra.cjhx.bean

data class ShareContent(
    var title: String? = null,
    var content: String? = null,
    var url: String? = null,
    var imgUrl: String? = null,
    var contentType: String? = null
)
