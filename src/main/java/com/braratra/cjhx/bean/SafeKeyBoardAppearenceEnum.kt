/*
 * Safe keyboard theme colours, which Gson reads and writes as "0" for LIGHT and "1" for DARK.
 */
package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName as SerializedValue

/**
 * 安全键盘主题色
 */
enum class SafeKeyBoardAppearenceEnum(private val value: String) {
    @SerializedValue("0")
    LIGHT("0"),
    @SerializedValue("1")
    DARK("1")
}
