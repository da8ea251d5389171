/*
 * Pairs an integer progress value with an update status and a message.
 */
package com.braratra.cjhx.bean

data class ProgressInfo(var progress: Int, var status: UpdateStatus, var msg: String)
