package com.braratra.cjhx.bean

import com.google.gson.internal.LinkedTreeMap

/**
 * headers is a LinkedTreeMap with String keys and values, and isGM is a Boolean.
 */
data class RequestBean(var url: String, var method: String, var params: String, var headers: LinkedTreeMap<String, String>, var isGM: Boolean)
