/*
 * Carries the index of a changed tab, which may be null.
 */
package com.braratra.cjhx.bean

data class TabChangeResult(
    private val tabIndex: Int?
)
