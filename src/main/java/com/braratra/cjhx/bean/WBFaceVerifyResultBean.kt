package com.braratra.cjhx.bean

/**
 * Only error may be null; the other fields are always non-null strings.
 */
data class WBFaceVerifyResultBean(
    val isSuccess: Boolean,//是否认证成功
    val sign: String,//验证秘钥
    val liveRate: String,//用户人脸活体度
    val similarity: String,//用户人脸比对相似度
    val error: WbFaceErrorBean?,//SDK调起错误，失败时使用
)
