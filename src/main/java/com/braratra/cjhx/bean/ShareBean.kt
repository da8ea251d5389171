/*
 * Pairs a share platform name with its content, both required and non-null.
 */
package com.braratra.cjhx.bean

import java.io.Serializable

data class ShareBean(
    var platform: String,
    var shareContent: ShareContent
) : Serializable
