/*
 * Lists event kinds, each carrying its wire name; Gson reads and writes the name given in
 * SerializedName rather than the constant name.
 */
package com.braratra.cjhx.bean

import com.google.gson.annotations.SerializedName

enum class EventTypeEnum(private val type: String) {
    @SerializedName("onNavigationClick")
    NAVIGATION_CLICK("onNavigationClick"),
    @SerializedName("onShare")
    SHARE("onShare"),
    @SerializedName("onPdfRead")
    PDF_READ("onPdfRead"),
    @SerializedName("onTabChange")
    TAB_CHANGE("onTabChange"),
    @SerializedName("onResume")
    RESUME("onResume"),
    @SerializedName("onPause")
    PAUSE("onPause")

}
