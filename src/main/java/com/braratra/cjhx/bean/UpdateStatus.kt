/*
 * Lists update progress stages; Gson maps each constant to its @SerializedName text, which equals
 * its private type.
 */
package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName

enum class UpdateStatus(private val type: String) {
    @SerializedName("force_start")
    FORCE_START("force_start"),

    @SerializedName("down")
    DOWN("down"),//下载中

    @SerializedName("unZip")
    UNZIP("unZip"),//解压中

    @SerializedName("finish")
    FINISH("finish"),//完成
}
