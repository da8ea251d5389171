/*
 * Lists six biometric availability outcomes, from Success to BiometryChanged, each keeping a
 * private string that matches its name.
 */
package com.braratra.cjhx.bean

enum class BiometricStatus(private val value: String) {
    Success("Success"),
    NotEnrolled("NotEnrolled"),
    NotAvailable("NotAvailable"),
    PasscodeNotSet("PasscodeNotSet"),
    BiometryLockout("BiometryLockout"),
    BiometryChanged("BiometryChanged");
}
