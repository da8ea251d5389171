/*
 * Lists six biometric failure kinds, each storing a private string equal to its constant name.
 */
package com.braratra.cjhx.bean

enum class BiometricError(private val value: String) {
    AuthFailed("AuthFailed"),
    UserCancel("UserCancel"),
    UserFallback("UserFallback"),
    SystemCancel("SystemCancel"),
    Timeout("Timeout"),
    OtherError("OtherError");
}
