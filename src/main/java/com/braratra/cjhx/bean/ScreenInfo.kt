/*
 * Holds a screen's width and height as nullable integers with no defaults.
 */
package com.braratra.cjhx.bean

data class ScreenInfo(
    var width: Int?, var height: Int?
)
