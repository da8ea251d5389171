package com.braratra.cjhx.bean

/**
 * 网页的更新信息
 */
data class WebVersionInfo(
    val id: String,//ID
    var version: String?,//安装包版本号
    var pkgUrl: String?,//安装地址
    var status: String?, //0: 正常使用 1：强制更新 2：静默更新
    var updateStatus: String?, /*提示状态 0:下载中1：下载完成2：解压中3:完成*/
    var updateComment: String?, /*提示信息*/
    var createTime: String?,
    var updateTime: String?,
    var createBy: String?,
)
