/* Stand-in for Tencent X5's WebSettings: hands each setting on to the system WebView's. */
package com.tencent.smtt.sdk;

/**
 * Only seven settings pass through here; X5's WebSettings has more, such as setCacheMode.
 */
public class WebSettings {
    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) { this.system = system; }

    public String getUserAgentString() { return system.getUserAgentString(); }

    public void setUserAgentString(String ua) { system.setUserAgentString(ua); }

    public boolean getLoadsImagesAutomatically() { return system.getLoadsImagesAutomatically(); }

    public void setLoadsImagesAutomatically(boolean load) { system.setLoadsImagesAutomatically(load); }

    public void setJavaScriptEnabled(boolean enabled) { system.setJavaScriptEnabled(enabled); }

    public void setDomStorageEnabled(boolean enabled) { system.setDomStorageEnabled(enabled); }

    public void setAllowFileAccess(boolean allow) { system.setAllowFileAccess(allow); }
}
