/*
 * Maps face motions to numeric string codes, which Gson uses as their JSON values.
 */
package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName

enum class FaceMotionEnum(private val value: String) {

    @SerializedName("1000")
    DEFAULT("1000"),
    @SerializedName("1001")
    EYE_BLINK("1001"),
    @SerializedName("1002")
    MOUSE_OPEN("1002")

}
