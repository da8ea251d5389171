/*
 * Configures a title bar's texts, colours, background and border, plus item lists for its left and
 * right sides, with every field defaulting to null.
 */
package com.braratra.cjhx.bean

import java.io.Serializable
import java.util.ArrayList

data class TitleBarBean(
    var title: String? = null,
    var titleColor: String? = null,
    var subTitle: String? = null,
    var subTitleColor: String? = null,
    var background: String? = null,
    var showBorder: Boolean? = null,
    var leftPosition: ArrayList<PositionItem>? = null,
    var rightPosition: ArrayList<PositionItem>? = null
) : Serializable
