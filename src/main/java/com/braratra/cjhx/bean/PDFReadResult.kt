/*
 * Carries a nullable flag telling whether the user read the PDF.
 */
package com.braratra.cjhx.bean

data class PDFReadResult(val isRead: Boolean?)
