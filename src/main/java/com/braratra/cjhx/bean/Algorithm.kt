/*
 * Two algorithm choices, each holding a private lowercase string value.
 */
package com.braratra.cjhx.bean

enum class Algorithm(private val value: String) {
    RSA("rsa"),
    SM2("sm2");
}
