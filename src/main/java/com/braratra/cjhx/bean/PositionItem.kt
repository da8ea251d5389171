/*
 * Serializable item holding an id, type, text and colour, a URL, an icon and extra data, all
 * nullable.
 */
package com.braratra.cjhx.bean

import java.io.Serializable

data class PositionItem(var id: String?, var type: String?, var isWebBack: Boolean?, var text: String?, var textColor: String?, var url: String?, var icon: String?, var extra: String?) : Serializable
