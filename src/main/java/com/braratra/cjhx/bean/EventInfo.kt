/*
 * Pairs an optional event type with a payload of any type.
 */
package com.braratra.cjhx.bean

data class EventInfo<T>(val type: EventTypeEnum?, val payload: T)
