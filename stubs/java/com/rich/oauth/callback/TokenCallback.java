/* Part of the RichAuth stand-in (one-click sign-in service; see core/RichAuth): the login's events, start to complete. */
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    void onAuthLoginListener(Context context);

    void onCheckboxChecked(Context context, JSONObject data);

    void onCheckboxCheckedChange(boolean checked);

    void onLoginClickComplete(Context context, JSONObject data);

    void onLoginClickStart(Context context, JSONObject data);

    void onPressBackListener(Context context);

    void onTokenFailureResult(String error);

    void onTokenSuccessResult(String token, String carrier);
}
