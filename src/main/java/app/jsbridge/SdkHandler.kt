/*
 * Dispatches three page calls on one class, chosen by the constructor's tag. For 0 it derives the
 * certificate SDK's server address from the page's host and adds the device's ANDROID_ID. It then
 * starts the SDK either on its default network or on an OkHttp client that also trusts the given
 * certificate, and the SDK's listener answers the page. Tag 1 and every other tag go through the
 * Tencent SDK, and both need context to be an Activity.
 */
package app.jsbridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import cn.com.brivotia.mobile.OkHttpHelper
import cn.com.brivotia.mobile.SSL_PROTOCOL
import cn.com.brivotia.mobile.android.IMSDefaultNetworkImpl
import cn.com.brivotia.mobile.android.IMSSdk
import cn.com.brivotia.mobile.android.result.Result
import com.braratra.cjhx.bean.EventInfo
import com.braratra.cjhx.bean.EventTypeEnum
import com.braratra.cjhx.bean.GMResult
import com.braratra.cjhx.bean.InitParams
import com.braratra.cjhx.bean.MiniProgramReq
import com.braratra.cjhx.bean.ShareBean
import com.braratra.cjhx.bean.ShareResult
import com.smallbuer.jsbridge.core.CallBackFunction
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import event.EventBus
import json.JsonParser

/**
 * tag：0=sdkInit（证书 SDK 初始化，InitParams） 1=openMiniProgram（MiniProgramReq） 2=share（ShareBean）。
 * sdkInit replies GMResult("0", desc) on success, else the SDK's result code and description. A host
 * may carry its scheme and port; an https host trusts base64HttpsTrustCert besides the system CAs.
 * openMiniProgram and share go through the QQ open SDK (Tencent): openMiniProgram replies the SDK's code (0 =
 * opened), share replies ShareResult ("success", "fail" or "cancel") and posts a done share as SHARE on CUSTOM_EVENT.
 */
class SdkHandler(private val tag: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, params: String, callBackFunction: CallBackFunction) {
        when (tag) {
            0 -> {
                // Empty or unparsable params fall back to a default InitParams, so initialization
                // still runs.
                val initParams = JsonParser.getInstance().fromJson(params, InitParams::class.java) ?: InitParams()
                val uri = Uri.parse(if (initParams.host.contains("://")) initParams.host else "http://" + initParams.host)
                // Only scheme and host are kept, so any path in the page's host is dropped. A host
                // Uri cannot find yields "" for the SDK.
                val host = if (uri.host.isNullOrEmpty()) "" else uri.scheme + "://" + uri.host
                // Uri.port is -1 when no port is given, which becomes "" rather than a number.
                val port = if (uri.port > 0) uri.port.toString() else ""
                // getString can return null, which is replaced by "".
                val deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                val listener = Result.ResultListener { result ->
                    val code = if (result.resultID == "000000") "0" else result.resultID
                    replySuccess(GMResult(code, result.resultDesc), callBackFunction)
                }
                // The custom client is built only when both a trust certificate and a parsed host
                // exist; otherwise the SDK receives host and port as strings.
                if (initParams.base64HttpsTrustCert.isEmpty() || host.isEmpty()) {
                    IMSSdk.initialization(context, host, port, initParams.appID, initParams.appSecret, deviceID, listener)
                } else {
                    val client = OkHttpHelper().trustCerts(arrayOf(initParams.base64HttpsTrustCert))
                        .createBuilder(SSL_PROTOCOL.GJ).build()
                    // The client built above is handed to IMSDefaultNetworkImpl together with host
                    // and port, so the SDK's requests go through it.
                    val network = IMSDefaultNetworkImpl(context, host, port, client)
                    IMSSdk.initialization(context, network, initParams.appID, initParams.appSecret, deviceID, listener)
                }
            }

            1 -> {
                // A missing request throws with this message instead of replying.
                val req = JsonParser.getInstance().fromJson(params, MiniProgramReq::class.java) ?: throw Exception("小程序参数为空!")
                // A new Tencent instance is created on every call, and startMiniApp's int result
                // is what the page receives.
                val code = Tencent.createInstance(QQ_APP_ID, context).startMiniApp(context as Activity, req.userName, req.path, req.miniprogramType)
                // Only 0 counts as success; any other code goes back as the failure payload.
                if (code == 0) replySuccess(code, callBackFunction) else replyFailure(code, callBackFunction)
            }

            else -> {
                // This branch serves every tag other than 0 and 1.
                val share = JsonParser.getInstance().fromJson(params, ShareBean::class.java) ?: throw Exception("分享参数为空!")
                val content = share.shareContent
                // shareContent's fields are copied without checks, nulls included. content fills
                // "summary" and imgUrl fills "imageUrl".
                val bundle = Bundle().apply {
                    putString("title", content.title)
                    putString("summary", content.content)
                    putString("targetUrl", content.url)
                    putString("imageUrl", content.imgUrl)
                }
                Tencent.createInstance(QQ_APP_ID, context).shareToQQ(context as Activity, bundle, object : IUiListener {
                    override fun onComplete(response: Any?) {
                        val result = ShareResult("success", share.platform, null, null)
                        // Only a completed share is posted on the bus, and it is posted before the
                        // page is answered. Errors and cancels reply without an event.
                        EventBus.post("CUSTOM_EVENT", EventInfo(EventTypeEnum.SHARE, result))
                        replySuccess(result, callBackFunction)
                    }

                    override fun onError(error: UiError) {
                        // The SDK's error code is sent as a string alongside its message.
                        replyFailure(ShareResult("fail", share.platform, error.errorCode.toString(), error.errorMessage), callBackFunction)
                    }

                    override fun onCancel() {
                        replyFailure(ShareResult("cancel", share.platform, null, null), callBackFunction)
                    }
                })
            }
        }
    }

    companion object {
        const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    }
}
