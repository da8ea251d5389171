/* Stand-in for the Tencent QQ open SDK's IUiListener (not served): how a QQ share or login ends. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
