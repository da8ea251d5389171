/*
 * Handles a JavaScript bridge call that prepares one-click login. It sets RichAuth debug mode from
 * the app's debug state and a timeout of 8000, then calls preLogin. It replies to JavaScript with
 * the error text on failure, or with "success".
 */
package app.oneclick;

import android.app.Activity;
import android.content.Context;

import app.jsbridge.BaseBridgeHandler;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.smallbuer.jsbridge.core.CallBackFunction;

import util.AppUtils;

public final class PreLoginHandler extends BaseBridgeHandler {

    public Activity activity;

    public PreLoginHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Context context, String data, CallBackFunction function) {
        // Debug mode and timeout are set again on every call, always before preLogin starts.
        RichAuth.getInstance().setDebugMode(AppUtils.isDebugMode(activity));
        //设置超时时间
        RichAuth.getInstance().setOverTime(8000);
        RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
            @Override
            public void onPreLoginFailure(final String error) {
                PreLoginHandler.this.replyFailure(error, function);
            }

            @Override
            public void onPreLoginSuccess() {
                PreLoginHandler.this.replySuccess("success", function);
            }
        });
    }

}
