/*
 * Holds a text node's type and text, with an optional target that defaults to null.
 */
package com.braratra.cjhx.bean

data class TextNodeBean(
    var type: String,
    var text: String,
    var target: String? = null
)
