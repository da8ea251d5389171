/* Part of the RichAuth stand-in (see core/RichAuth): a carrier's answers; source 2 is China Mobile's SDK. */
package com.rich.oauth.callback;

public interface ModelCallback {
    void onGetAccessCodeSuccessResult(String accessCode, int source);

    void onGetAccessCodeFailureResult(String error, int source);

    void onSuccessResult(String json, int source);

    void onFailureResult(String error, int source);

    void onPreLoginSuccessResult(String json, int source);

    void onPreLoginFailuresResult(String error, int source);

    void onCheckedChangeListener(boolean checked);
}
