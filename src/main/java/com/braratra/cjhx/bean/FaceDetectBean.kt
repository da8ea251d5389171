/*
 * Holds face detection options: a nullable random flag and a nullable motions list.
 */
package com.braratra.cjhx.bean

data class FaceDetectBean(val isRandom: Boolean?, val motions: List<FaceMotionEnum>?)
