package app.webview

import android.util.Log
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.braratra.cjhx.web_view.X5WebView

import logging.Logger2

class BridgeWebViewClient(var context: Context, var webView: X5WebView) :
    WebViewClient() {

    override fun onPageFinished(webView: WebView?, s: String?) {
        super.onPageFinished(webView, s)
        val url = "onPageFinished-url--$s"
        Logger2.log(Log.INFO, null, "=>>>$url")
        // The bridge script is injected after every finished load, so each new page gets it.
        this.webView.bridgeTiny.webViewLoadJs(this.webView)
        val ua: String = this.webView.settings.userAgentString
        // The marker is appended only once, so repeated loads do not keep lengthening the user
        // agent.
        if (!ua.contains("jsBridge")) {
            val settings = this.webView.settings
            settings.userAgentString = settings.userAgentString + " jsBridge"
        }
        if (!this.webView.settings.loadsImagesAutomatically) {
            this.webView.settings.loadsImagesAutomatically = true
        }
    }

    // web schemes stay in the view; any other scheme is handed to the system
    override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
        Logger2.log(Log.INFO, null, "=>>>shouldOverrideUrlLoading")
        // A null url throws here. Note that "ftp" is matched without a colon.
        return if (s!!.startsWith("http:") || s.startsWith("https:") || s.startsWith("ftp")) {
            webView!!.loadUrl(s)
            // Handled: the view loads the url once, through the call above.
            true
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Component and selector are cleared so the system resolves the handler from action,
            // category and data only.
            intent.component = null
            intent.selector = null
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app takes this scheme; the page stays as it is.
            }
            // Returning true marks this navigation as handled outside the view.
            true
        }
    }

}
