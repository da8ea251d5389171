/*
 * Holds two nullable counts, maxCount and minCount, for image picking.
 */
package com.braratra.cjhx.bean

data class ImagePickBean(val maxCount: Int?, val minCount: Int?)
