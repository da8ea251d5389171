/* Stand-in for the smallbuer jsbridge (com.smallbuer:jsbridge): how a handler answers the page. */
package com.smallbuer.jsbridge.core;

public interface CallBackFunction {
    void onCallBack(String data);
}
