/*
 * Holds the settings for a secure keyboard: starting text, length limit, press duration, layout,
 * appearance, key shuffling, which parts to hide and the allowed inputs.
 */
package com.braratra.cjhx.bean

/**
 * Every property is private, nullable and has a default, so an empty constructor call gives a
 * light, non-random full keyboard with a length limit of 100.
 */
data class SafeKeyBoardBean(
    // 初始值
    private var initialValue: String? = "",
    // 最大输入长度
    private var maxLength: Int? = 100,
    // 长按时间
    private var minimumPressDuration: Int? = 0,
    // 键盘样式 0:全键盘 1:数字键盘
    private var keyboardType: SafeKeyBoardTypeEnum? = SafeKeyBoardTypeEnum.VERBOSE,
    // 键盘外观
    private var appearence: SafeKeyBoardAppearenceEnum? = SafeKeyBoardAppearenceEnum.LIGHT,
    // 是否随机布局键盘
    private var isRandom: Boolean? = false,
    // 是否隐藏收起按钮
    private var isPackUpViewHidden: Boolean? = false,
    // 是否隐藏顶部线
    private var isTopLineHidden: Boolean? = false,
    // 是否点击确认，立刻隐藏
    private var isHiddenAfterDone: Boolean? = true,
    // 可输入项
    private var filters: List<String>? = null
)
