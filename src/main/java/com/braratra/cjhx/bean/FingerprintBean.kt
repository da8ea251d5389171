/*
 * Identifies a fingerprint by device, finger and group ids plus a name.
 */
package com.braratra.cjhx.bean

data class FingerprintBean(val deviceId: Long, val fingerId: Long, val groupId: Long, val name: String)
