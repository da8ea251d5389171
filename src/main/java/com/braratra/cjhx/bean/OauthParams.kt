/*
 * Wraps an ArrayList of Protocol values passed as OAuth parameters.
 */
package com.braratra.cjhx.bean

data class OauthParams(val protocols: ArrayList<Protocol>)
