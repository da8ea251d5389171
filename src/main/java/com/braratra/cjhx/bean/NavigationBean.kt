package com.braratra.cjhx.bean

import java.io.Serializable

/**
 * 打开新的页面
 */
data class NavigationBean(val url: String?, val param: NavigationParam?) : Serializable
