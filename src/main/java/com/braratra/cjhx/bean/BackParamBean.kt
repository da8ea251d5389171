/*
 * Carries a web-back flag and a pop count, defaulting to false and zero.
 */
package com.braratra.cjhx.bean

data class BackParamBean(
    var isWebBack:Boolean = false,
    var popCount:Int = 0
)
