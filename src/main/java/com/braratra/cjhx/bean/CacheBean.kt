/*
 * Holds one mutable key and one mutable value, both nullable strings.
 */
package com.braratra.cjhx.bean

data class CacheBean(
    var key: String?,
    var value: String?
)
