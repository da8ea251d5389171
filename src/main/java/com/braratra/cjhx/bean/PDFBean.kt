package com.braratra.cjhx.bean

import java.io.Serializable

// PDF 页面参数
data class PDFBean(
    val title: String?,
    val url: String?,
    val showBottomBtn: Boolean? = false, // 是否显示阅读、同意按钮
    val seconds: Int? = 5, // 倒计时阅读时间
    val disableText: String? = "", // 按钮禁用字样
    val enableText: String? = "" // 按钮启用字样
) : Serializable
