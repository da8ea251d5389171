/*
 * Gson-mapped options: a nullable delay and a nullable landscape flag, each serialized under its
 * own name.
 */
package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName as JsonKey

data class CardDetectBean(
    @JsonKey("delay") var delay: Double? = null,
    @JsonKey("isLandscape") var isLandscape: Boolean? = null // 是否是横屏
)
