/*
 * Carries a face recognition result's message, status and user image, all nullable.
 */
package com.braratra.cjhx.bean

data class FaceRecognitionResultBean(val message: String?, val status: String?, val userimage: String?)
