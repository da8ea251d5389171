package com.braratra.cjhx.bean

/** setClipboard's data: the text to put on the clipboard. */
data class ClipboardBean(var text: String?)
