/*
 * Holds a code, image, image source and message, all nullable and null by default.
 */
package com.braratra.cjhx.bean

data class CardRecognitionResultBean(
    var code: String? = null,
    var image: String? = null,
    var imageSource: String? = null,
    var message: String? = null
)
