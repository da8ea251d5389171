/*
 * Carries an integer status along with the response data as a string.
 */
package com.braratra.cjhx.bean

data class ResponseBean(var status: Int, var data: String)
