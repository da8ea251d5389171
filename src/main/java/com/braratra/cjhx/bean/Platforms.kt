/*
 * Groups version info for Android and IOS, either of which may be null.
 */
package com.braratra.cjhx.bean

data class Platforms(var Android: VersionInfo?, var IOS: VersionInfo?)
