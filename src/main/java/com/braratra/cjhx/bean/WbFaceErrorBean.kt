package com.braratra.cjhx.bean

/**
 * 微信人脸返回的数据
 */
data class WbFaceErrorBean(
    val domain: String,//错误结果域
    val code: String,//错误码
    val desc: String,//错误信息描述
    val reason: String,//错误原因
)
