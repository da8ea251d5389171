/*
 * Holds initialisation settings; every field defaults to an empty string in the constructor.
 */
package com.braratra.cjhx.bean

data class InitParams(val host: String = "",
                      val base64HttpsTrustCert: String = "",
                      val appID: String = "",
                      val appSecret: String = "")
