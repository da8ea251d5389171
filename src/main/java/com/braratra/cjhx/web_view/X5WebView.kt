/*
 * Sets up a Tencent X5 web view that routes page prompts to the JS bridge and turns file-chooser
 * requests into gallery or camera activities. The prompt hook answers every prompt itself, so the
 * page never sees a native dialog. The chooser keeps the page's callback in filePathCallback for
 * the hosting activity to answer when the result comes back. Handlers are registered by name with
 * addHandlerLocal.
 */
package com.braratra.cjhx.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import app.jsbridge.BaseBridgeHandler
import com.smallbuer.jsbridge.core.BridgeTiny
import com.smallbuer.jsbridge.core.IWebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * The app's web view: the page's prompts carry its bridge calls to [bridgeTiny]; a file chooser opens the
 * gallery (request 13) or the camera (113), answered through [filePathCallback] in WebViewActivity.
 */
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs), IWebView {
    /**
     * Must be an Activity at runtime, since the chooser casts it to start activities for result.
     */
    @JvmField
    val mActivity: Context = context

    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Built during construction with this view, so handlers can be added as soon as the view
     * exists.
     */
    val bridgeTiny = BridgeTiny(this)

    init {
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setAllowFileAccess(true)
        setWebChromeClient(object : WebChromeClient() {
            override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
                // Every prompt message goes to the bridge, whatever its url or default value.
                bridgeTiny.onJsPrompt(this@X5WebView, message)
                // Confirming with an empty string closes the prompt, and returning true stops the
                // default dialog.
                result.confirm("")
                return true
            }

            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>?,
                                           params: android.webkit.WebChromeClient.FileChooserParams?): Boolean {
                // A later chooser replaces any callback still held.
                filePathCallback = callback
                // A null params or no capture flag opens the picker, which is limited to images
                // and videos although its type is any.
                val camera = params?.isCaptureEnabled == true
                val intent = if (camera) Intent(MediaStore.ACTION_IMAGE_CAPTURE) else
                    Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                (mActivity as Activity).startActivityForResult(intent, if (camera) 113 else 13)
                return true
            }
        })
    }

    fun addHandlerLocal(name: String, handler: BaseBridgeHandler) {
        bridgeTiny.messageHandlers[name] = handler
    }

    /**
     * The bridge interface passes an untyped callback; it is cast back to the platform's
     * ValueCallback of String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun evaluateJavascript(script: String, callback: Any?) {
        super.evaluateJavascript(script, callback as ValueCallback<String>?)
    }
}
