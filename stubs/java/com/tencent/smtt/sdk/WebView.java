/*
 * Stand-in for Tencent X5's WebView: a FrameLayout holding a system android.webkit.WebView (getView()),
 * to which every call is handed on; X5's clients are adapted to the system ones.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView system;
    private final WebSettings settings;
    private WebViewClient client;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        system = new android.webkit.WebView(context, attrs);
        addView(system, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(system.getSettings());
    }

    public View getView() { return system; }

    public WebSettings getSettings() { return settings; }

    public WebViewClient getWebViewClient() { return client; }

    /**
     * Only page-finished and URL-override events reach the X5 client here, and other system
     * callbacks such as page start or load errors keep the system default; X5 hands each of them
     * to its client.
     */
    public void setWebViewClient(WebViewClient c) {
        client = c;
        system.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) { c.onPageFinished(WebView.this, url); }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return c.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }
        });
    }

    /**
     * Only prompts and file choosers are handed on, so progress and title events never reach the
     * X5 client, unlike in X5.
     */
    public void setWebChromeClient(WebChromeClient c) {
        system.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return c.onJsPrompt(WebView.this, url, message, defaultValue, result);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return c.onShowFileChooser(WebView.this, callback, params);
            }
        });
    }

    public void loadUrl(String url) { system.loadUrl(url); }

    public void reload() { system.reload(); }

    public boolean canGoBack() { return system.canGoBack(); }

    public void goBack() { system.goBack(); }

    public void onResume() { system.onResume(); }

    public void onPause() { system.onPause(); }

    public void resumeTimers() { system.resumeTimers(); }

    public void pauseTimers() { system.pauseTimers(); }

    public void destroy() { system.destroy(); }

    public void evaluateJavascript(String script, ValueCallback<String> callback) { system.evaluateJavascript(script, callback); }

    public void addJavascriptInterface(Object object, String name) { system.addJavascriptInterface(object, name); }

    public void removeJavascriptInterface(String name) { system.removeJavascriptInterface(name); }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        system.setBackgroundColor(color);
    }
}
