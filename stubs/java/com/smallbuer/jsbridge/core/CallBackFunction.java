/* Stand-in for the smallbuer jsbridge (not served): the callback a handler replies through. */
package com.smallbuer.jsbridge.core;

public interface CallBackFunction {
    void onCallBack(String data);
}
