package app.jsbridge

import android.content.Context
import android.net.Uri
import android.provider.Settings
import cn.com.brivotia.mobile.OkHttpHelper
import cn.com.brivotia.mobile.SSL_PROTOCOL
import cn.com.brivotia.mobile.android.IMSDefaultNetworkImpl
import cn.com.brivotia.mobile.android.IMSSdk
import cn.com.brivotia.mobile.android.result.Result
import com.braratra.cjhx.bean.GMResult
import com.braratra.cjhx.bean.InitParams
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser

/**
 * tag：0=sdkInit（证书 SDK 初始化，InitParams） 1=openMiniProgram（MiniProgramReq） 2=share（ShareBean）。
 * sdkInit replies GMResult("0", desc) on success, else the SDK's result code and description. A host
 * may carry its scheme and port; an https host trusts base64HttpsTrustCert besides the system CAs.
 * Tags 1 and 2 have no sharing service in this build yet and reply a failure.
 */
class SdkHandler(private val tag: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, params: String, callBackFunction: CallBackFunction) {
        when (tag) {
            0 -> {
                val initParams = JsonParser.getInstance().fromJson(params, InitParams::class.java) ?: InitParams()
                val uri = Uri.parse(if (initParams.host.contains("://")) initParams.host else "http://" + initParams.host)
                val host = if (uri.host.isNullOrEmpty()) "" else uri.scheme + "://" + uri.host
                val port = if (uri.port > 0) uri.port.toString() else ""
                val deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                val listener = Result.ResultListener { result ->
                    val code = if (result.resultID == "000000") "0" else result.resultID
                    replySuccess(GMResult(code, result.resultDesc), callBackFunction)
                }
                if (initParams.base64HttpsTrustCert.isEmpty() || host.isEmpty()) {
                    IMSSdk.initialization(context, host, port, initParams.appID, initParams.appSecret, deviceID, listener)
                } else {
                    val client = OkHttpHelper().trustCerts(arrayOf(initParams.base64HttpsTrustCert))
                        .createBuilder(SSL_PROTOCOL.GJ).build()
                    val network = IMSDefaultNetworkImpl(context, host, port, client)
                    IMSSdk.initialization(context, network, initParams.appID, initParams.appSecret, deviceID, listener)
                }
            }

            else -> replyFailure(if (tag == 1) "openMiniProgram 暂不可用" else "share 暂不可用", callBackFunction)
        }
    }
}
