package com.braratra.cjhx.bean

import com.google.gson.internal.l_2

/**
 * headers is an l_2 with String keys and values, and isGM is a Boolean.
 */
data class RequestBean(var url: String, var method: String, var params: String, var headers: l_2<String, String>, var isGM: Boolean)
