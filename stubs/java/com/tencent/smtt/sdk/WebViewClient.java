/* Stand-in for Tencent X5's WebViewClient (the members the app overrides); com.tencent.smtt.sdk.WebView adapts it. */
package com.tencent.smtt.sdk;

public class WebViewClient {
    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
