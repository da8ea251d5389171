package com.braratra.cjhx.bean

/**
 * 更新对话框实体bean
 */
data class UpdateBean(
    var isForce: Boolean,   /*是否需要强制更新*/
    val title: String?,  /*标题*/
    val content: String?,    /*主要内容*/
    val apkUrl: String?  /*apk的下载地址*/
)
