/*
 * Groups the parameters for a face verification request; its string fields cannot be null, while
 * its three boolean flags may be.
 */
package com.braratra.cjhx.bean

data class FaceVerifyBean(
        val faceId: String,
        val orderNo: String,
        val appId: String,
        val apiVersion: String,
        val nonce: String,
        val userId: String,
        val sign: String,
        val licence: String,
        val videoUpload: Boolean?,
        val videoCheck: Boolean?,
        val playVoice: Boolean?)
