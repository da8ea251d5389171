/*
 * Holds app and device identity values as private nullable fields, so callers mostly read them
 * through toString. That override flattens the nested screen info into a height and a width. The
 * generated equals, hashCode and copy still cover every constructor field, including the private
 * ones and screenInfo.
 */
package com.braratra.cjhx.bean

data class DeviceInfoBean(
    private var appUniqueIdentifier: String?,
    private var appVersion: String?,
    private var deviceCode: String?,
    private var deviceModel: String?,
    private var deviceName: String?,
    private var deviceType: String?,
    private var language: String?,
    private var osVersion: String?,
    private var packageIdentifier: String?,
    private var platform: String?,
    private val screenInfo: ScreenInfo?
) {
    // Lists the screen size instead of the nested ScreenInfo
    override fun toString(): String {
        // Safe calls make a null screenInfo print both screen values as null instead of throwing.
        return "DeviceInfoBean(appUniqueIdentifier=$appUniqueIdentifier, appVersion=$appVersion, " +
            "deviceCode=$deviceCode, deviceModel=$deviceModel, deviceName=$deviceName, " +
            "deviceType=$deviceType, language=$language, osVersion=$osVersion, " +
            "packageIdentifier=$packageIdentifier, platform=$platform, " +
            "screenHeight=${screenInfo?.height}, screenWidth=${screenInfo?.width})"
    }
}
