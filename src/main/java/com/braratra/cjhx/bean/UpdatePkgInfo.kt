/*
 * Pairs a forced-update Platforms value with a silent-update Platforms value.
 */
package com.braratra.cjhx.bean

data class UpdatePkgInfo(
    var compelAppPkg: Platforms,//强更新
    var newestAppPkg: Platforms//静默更新
)
