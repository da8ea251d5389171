package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName

/**
 * @desc 身份证扫描类型
 */
enum class IdCardDetectBeanEnum(val value: Int) {
    /**
     * @desc 正面
     */
    @SerializedName("front")
    FRONT(1),

    /**
     * @desc 背面
     */
    @SerializedName("back")
    BACK(2)
}
