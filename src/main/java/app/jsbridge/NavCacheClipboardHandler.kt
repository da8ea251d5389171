/*
 * Serves several JavaScript bridge calls, chosen by the action fixed at construction: switching
 * the bottom tab, pushing a new web page, marking the protocol as read, clearing the web cache, or
 * reading the clipboard. Only the push and clipboard branches answer the callback. The tab,
 * protocol and cache branches send no reply.
 */
package app.jsbridge

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.smallbuer.jsbridge.core.CallBackFunction
import com.braratra.cjhx.bean.NavigationBean
import com.braratra.cjhx.bean.NavigationResult
import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONObject
import prefs.AppPrefsHolder
import event.EventBus
import json.JsonParser
import util.ActivityStack

/**
 * action：0=tabBar 1=push 2=通讯协议 3=清缓存 其他=剪切板。
 */
class NavCacheClipboardHandler(private val action: Int) : BaseBridgeHandler() {

    override fun execute(context: Context, params: String, callBackFunction: CallBackFunction) {
        when (action) {
        // ---- tabBar 跳转 ----
        0 -> {
            // The tab index defaults to 0, and it stays 0 on a parse error or a missing key. Only
            // values below 3 replace it, so index 5 opens tab 0, while a negative index passes
            // through unchanged.
            var mIndex = 0
            try {
                val obj: JSONObject = JSONObject(params)
                val jsonValue = obj.optInt("index")
                if (jsonValue < 3) mIndex = jsonValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ARouter.getInstance().build("/WebView/BottomBarActivity").withInt("tab", mIndex).navigation()
        }

        // ---- push 页面 ----
        1 -> {
            // Because of the !!, a null parse throws before any bundle is built or navigation
            // happens.
            val paramsVo: NavigationBean =
                    JsonParser.getInstance().fromJson(params, NavigationBean::class.java)!!
            //处理跳转逻辑
            val bundle = Bundle()
            bundle.putString("url", paramsVo.url)
            paramsVo.param?.let { it ->
                val rtnParams = it.routerParams
                bundle.putString("params", rtnParams)
                bundle.putSerializable("titleBar", it.titleBar)
                // A null popCount counts as 0. A positive count goes to ActivityStack.finishTop
                // before WebViewActivity is routed to, for example 2 calls finishTop(2).
                val popCount = if (it.popCount == null) 0 else it.popCount as Int
                if (popCount > 0) {
                    ActivityStack.getInstance().finishTop(popCount)
                }
            }
            ARouter.getInstance().build("/WebView/WebViewActivity").with(bundle).navigation()
            replySuccess(NavigationResult(true), callBackFunction)
        }


        // ---- 通讯协议已读 ----
        2 -> {
            // Stores false under PROTOCOL_KEY in the default prefs. apply writes in the background
            // and returns nothing to check.
            AppPrefsHolder.getInstance().prefs.edit().putBoolean(
                "PROTOCOL_KEY", false
            ).apply()
        }

        // ---- 清缓存 ----
        3 -> {
            // Every entry in the h5_cache prefs is cleared first, and then CACHE_EVENT is posted
            // with a null payload.
            AppPrefsHolder.named("h5_cache").prefs.edit().clear().apply()
            EventBus.post("CACHE_EVENT", null)
        }

        // ---- 剪切板 ----
        else -> {
            // The reply is the first clip item's text, or an empty string when there is no clip or
            // the item has no text. The !! on manager throws if the clipboard service is missing.
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val data = if (manager!!.hasPrimaryClip() && manager.primaryClip != null) manager.primaryClip!!.getItemAt(
                0
            ).text
                ?.toString() ?: "" else ""

            replySuccess(data, callBackFunction)
        }
    }
    }
}
