package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName

/**
 * @desc 身份证扫描
 */
data class IdCardDetectBean(@SerializedName("message") val message: String?,
                            @SerializedName("scannerType") val scannerType: IdCardDetectBeanEnum?)
