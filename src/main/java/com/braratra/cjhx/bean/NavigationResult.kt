/*
 * Reports whether a navigation attempt succeeded through a single boolean flag.
 */
package com.braratra.cjhx.bean

data class NavigationResult(val isSuccess: Boolean)
