/*
 * Serves device and system calls to the page, chosen by action. Action 0 gathers an install id,
 * app version, device model, form factor, language and screen size into a DeviceInfoBean. Action 1
 * opens the app's settings screen. Any other action styles the status bar through ImmersionBar,
 * which needs appContext to be an Activity.
 */
package app.jsbridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.braratra.cjhx.bean.DeviceInfoBean
import com.braratra.cjhx.bean.ScreenInfo
import com.gyf.immersionbar.ImmersionBar
import com.smallbuer.jsbridge.core.CallBackFunction
import org.json.JSONObject
import prefs.AppPrefsHolder
import util.AppPrefsKeys
import java.util.Locale
import java.util.UUID

/**
 * action 0 = getDeviceInfo, 1 = openSetting (the app's system settings page); the one-argument
 * constructor = setStatusBar ({"background": "#RRGGBB", "darkFont": true}; no background makes the bar
 * transparent).
 */
class SystemHandler(@JvmField val appContext: Context, @JvmField val action: Int) : BaseBridgeHandler() {
    /**
     * Action 2 lands in the else branch, as would any number other than 0 and 1.
     */
    constructor(context: Context) : this(context, 2)

    override fun execute(context: Context, data: String, function: CallBackFunction) {
        when (action) {
            0 -> {
                // Made once per install and kept in MMKV.
                var uniqueId = AppPrefsKeys.mmkv.decodeString(AppPrefsKeys.uniqueIdKey)
                // An absent or empty id is replaced, so the value is created on the first call and
                // reused afterwards.
                if (uniqueId.isNullOrEmpty()) {
                    uniqueId = UUID.randomUUID().toString()
                    AppPrefsKeys.mmkv.encode(AppPrefsKeys.uniqueIdKey, uniqueId)
                }
                val resources = appContext.resources
                val version = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
                // ANDROID_ID is taken from AppPrefsHolder's prefs as stored there, "" when never
                // saved; it is not read from Settings here.
                replySuccess(DeviceInfoBean(uniqueId, version,
                        AppPrefsHolder.getInstance().prefs.getString("ANDROID_ID", ""), Build.MODEL, Build.BRAND,
                        if (resources.configuration.smallestScreenWidthDp >= 600) "pad" else "phone",
                        Locale.getDefault().language, Build.VERSION.RELEASE, appContext.packageName, "Android",
                        ScreenInfo(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)), function)
            }
            1 -> {
                // The package URI opens the details page of this app itself, and the reply does
                // not wait for the user.
                appContext.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", appContext.packageName, null)))
                replySuccess("", function)
            }
            else -> {
                // JSONObject throws when data is not a JSON object.
                val params = JSONObject(data)
                val bar = ImmersionBar.with(appContext as Activity)
                val background = params.optString("background")
                // An absent or empty background makes the bar transparent; any other string goes
                // to statusBarColor as given.
                if (background.isEmpty()) bar.transparentStatusBar() else bar.statusBarColor(background)
                // darkFont defaults to true when absent. init applies the chained settings, so
                // nothing changes on screen before it runs.
                bar.statusBarDarkFont(params.optBoolean("darkFont", true), 0.2f).init()
                replySuccess("", function)
            }
        }
    }
}
