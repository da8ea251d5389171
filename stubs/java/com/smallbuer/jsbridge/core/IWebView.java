/* Stand-in for the smallbuer jsbridge: the web view a BridgeTiny drives. */
package com.smallbuer.jsbridge.core;

import android.content.Context;

public interface IWebView {
    void evaluateJavascript(String script, Object callback);

    Context getContext();
}
