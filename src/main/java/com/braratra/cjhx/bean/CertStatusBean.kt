/*
 * Mutable certificate status values, all strings including the expiry flag, each defaulting to
 * empty.
 */
package com.braratra.cjhx.bean

data class CertStatusBean(
    var localCertExist: String = "",
    var userstate: String = "",
    var certstate: String = "",
    var certnotafter: String = "",
    var isexpired: String = "",
    var sn: String = ""
)
