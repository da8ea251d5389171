/*
 * Stand-in for Tencent X5's WebChromeClient (prompts and file choosers); com.tencent.smtt.sdk.WebView adapts
 * it, handing on the system engine's JsPromptResult, ValueCallback and FileChooserParams.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;

public class WebChromeClient {
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
            android.webkit.WebChromeClient.FileChooserParams params) {
        return false;
    }
}
