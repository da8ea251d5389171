package com.braratra.cjhx.bean

/**
 * 静默更新
 * 强制更新
 */
data class VersionInfo(
    val id: String,//ID
    var version: String?,//安装包版本号
    var pkgUrl: String?,//安装地址
    var platform: String?, //平台 vivo xiaomi oppo huawei ruisi patch
    var status: String?, //0: 正常使用1：强制更新2：静默更新 是否是强制更新
    var updateComment: String?,
    var updateHint: String?, /*提示信息*/
    var updateStatus: String?, /*提示状态*/
    var createTime: String?,
    var updateTime: String?,
    var createBy: String?,
)
