package com.braratra.cjhx.bean

/**
 * H5更新信息
 */
data class WebUpdatePkgInfo(
    var compelAppWebPkg: WebVersionInfo,//强更新
    var newestAppWebPkg: WebVersionInfo,//静默更新
)
