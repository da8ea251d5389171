package com.braratra.cjhx.bean

/**
 * 加载动画loading实体
 */
data class LoadingConfig(var duration: Int?)
