package com.braratra.cjhx.bean

/**
 * @desc 接口返回基类
 */
data class GMResult<out T>(val code: String, val data: T, val msg: String = "")
