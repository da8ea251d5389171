/*
 * Describes one guide page: its image, name, button text and target URL.
 */
package com.braratra.cjhx.bean

data class SplashDataBean(
    var button: String? = null,
    var goToUrl: String? = null,
    var guidePageImage: String? = null,
    var guidePageName: String? = null
)
