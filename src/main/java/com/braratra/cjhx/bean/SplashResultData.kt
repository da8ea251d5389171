/*
 * Wraps a response code and message around a list of guide pages, all non-null.
 */
package com.braratra.cjhx.bean

import java.util.ArrayList

data class SplashResultData(
    var code: String,
    var msg: String,
    var result: ArrayList<SplashDataBean>
)
