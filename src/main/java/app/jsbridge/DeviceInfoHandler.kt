/*
 * Serves three web-page bridge requests, chosen by the action given at construction. Action 0
 * reports the active network as "WIFI", "CELLULAR" or "UNAVAILABLE". Action 1 reports whether the
 * package named in the JSON field "url" is installed. Any other action shows a toast described by
 * the JSON data. Each branch answers the page through replySuccess with the callback it was given.
 */
package app.jsbridge

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.smallbuer.jsbridge.core.CallBackFunction
import com.braratra.cjhx.bean.ToastBean
import com.braratra.commonlib.R
import json.JsonParser
import org.json.JSONObject
import util.ToastUtils

/**
 * System services and the package manager come from appContext, not from the context passed to
 * execute.
 */
class DeviceInfoHandler(@JvmField var appContext: Context, @JvmField val action: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction?) {
        when (action) {
            // 获取网络类型
            0 -> {
                val networkType: String
                val connManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 23 and later the active Network and its capabilities are queried; older
                // devices fall back to the type of the active NetworkInfo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    networkType = when (val network = connManager.activeNetwork) {
                        null -> "UNAVAILABLE"
                        else -> {
                            val networkCapabilities =
                                    connManager.getNetworkCapabilities(network)
                            when {
                                networkCapabilities == null -> "UNAVAILABLE"
                                // Wi-Fi is checked before cellular, so a network that reports both
                                // transports is answered as "WIFI"; transports such as Ethernet
                                // fall through to "UNAVAILABLE".
                                networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                                networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                                else -> "UNAVAILABLE"
                            }
                        }
                    }
                } else {
                    val info = connManager.activeNetworkInfo
                    networkType = when {
                        // A missing network, or one reported as unavailable, gives "UNAVAILABLE"
                        // before its type is looked at.
                        info == null || !info.isAvailable -> "UNAVAILABLE"
                        else -> when (info.type) {
                            ConnectivityManager.TYPE_WIFI -> "WIFI"
                            ConnectivityManager.TYPE_MOBILE -> "CELLULAR"
                            else -> "UNAVAILABLE"
                        }
                    }
                }
                replySuccess(networkType, function)
            }
            // 检查App是否已安装
            1 -> {
                var appInstalled = true
                // data must be a JSON object; otherwise the JSONObject constructor throws before
                // any reply is sent.
                val jsonObj = JSONObject(data)
                // 包名
                val pkgName: String = jsonObj.optString("url") ?: ""
                // 入参包名为空
                if (pkgName.isEmpty()) {
                    // The exception ends the call: the page gets a failure carrying this message.
                    throw java.lang.Exception("入参包名为空!")
                }
                // getPackageInfo throws when the package is unknown, and any exception here counts
                // as not installed, so the reply is true only when the lookup succeeds.
                try {
                    val packageManager = appContext.packageManager
                    packageManager.getPackageInfo(pkgName,
                            PackageManager.GET_PERMISSIONS)
                } catch (e: Exception) {
                    e.printStackTrace()
                    appInstalled = false
                }
                replySuccess(appInstalled, function)
            }
            // 提示框
            else -> {
                // A null bean or a missing config gives a duration of 0 and an empty message, so
                // the toast is still shown.
                val toastBean = JsonParser.getInstance().fromJson(data, ToastBean::class.java)

                val toastTime: Int = toastBean?.config?.duration ?: 0
                ToastUtils.show(R.mipmap.icon_taost_info,
                        toastBean?.message ?: "", toastTime)
                replySuccess("", function)
            }
        }
    }
}
