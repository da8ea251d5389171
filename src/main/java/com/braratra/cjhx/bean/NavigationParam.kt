package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 打开新页面的规则
 */
data class NavigationParam(val popCount: Int?, val routerParams: String?, @SerializedName("titleBar")val titleBar: TitleBarBean?) : Serializable
