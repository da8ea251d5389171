/*
 * Lists the actions a one-tap login screen reports. Each constant holds a private string equal to
 * its own name.
 */
package com.braratra.cjhx.bean

enum class OperationType(private val value: String) {
    LoginComplete("LoginComplete"), // 登录完成
    PressBack("PressBack"), // 点击返回按钮

    ChangeAccount("ChangeAccount"), // 点击切换其他号码登录

    Password("Password"), // 用户返回密码登录

    VerifyCode("VerifyCode") // 用户返回验证码登录
}
