package com.braratra.cjhx.bean

import w7.b_2

/**
 * Each annotation value must match its constructor string, including the camel-case "unZip".
 */
enum class UpdateStatus(private val type: String) {
    @b_2("force_start")
    FORCE_START("force_start"),

    @b_2("down")
    DOWN("down"),//下载中

    @b_2("unZip")
    UNZIP("unZip"),//解压中

    @b_2("finish")
    FINISH("finish"),//完成
}
