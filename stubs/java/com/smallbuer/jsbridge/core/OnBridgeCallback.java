/* Stand-in for the smallbuer jsbridge: receives the page's answer to BridgeTiny.callHandler. */
package com.smallbuer.jsbridge.core;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
