/*
 * Lists the keyboard layouts, each with a string code that Gson also writes and reads as its JSON
 * value.
 */
package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName as SerialValue

enum class SafeKeyBoardTypeEnum(private val value: String) {
    @SerialValue("0")
    VERBOSE("0"), // 全键盘

    @SerialValue("1")
    NUMBER("1"), // 数字键盘

    @SerialValue("2")
    IDENTIFIER_NUMBER("2"), // 身份证号键盘

    @SerialValue("3")
    LETTER("3") // 字母键盘
}
