/*
 * Handles the result of a login request. It first removes the pending timeout task from the
 * manager's handler. For result code 103000 with a traceId that ServiceRegistry does not report as
 * unregistered, it opens a fixed authorization activity. Any other result goes to
 * LoginManager.handleResult. On the activity path, the request parameters are stored in
 * ServiceRegistry.pendingServices under the traceId, and only the traceId travels in the Intent,
 * so the started activity has to look the parameters up by that key.
 */
package app.auth.core;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class AuthRedirectCallback implements DataCallback {
    public final RequestTimer.TimeoutTask timeoutTask;
    public final LoginManager manager;

    public AuthRedirectCallback(LoginManager manager, RequestTimer.TimeoutTask timeoutTask) {
        this.manager = manager;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onData(String resultCode, String desc, RequestParams requestParams, JSONObject jsonData) {
        Logger2.info("onBusinessComplete", "onBusinessComplete");
        // Removing the timeout task here means it cannot run after data has already arrived for
        // this request.
        this.manager.handler.removeCallbacks(this.timeoutTask);
        if ("103000".equals(resultCode) && !ServiceRegistry.isUnregistered(requestParams.getString("traceId", ""))) {
            Context context = this.manager.context;
            String traceId = requestParams.getString("traceId", "");
            Intent intent = new Intent();
            intent.putExtra("traceId", traceId);
            String traceId2 = requestParams.getString("traceId", "");
            if (traceId2 != null) {
                ServiceRegistry.pendingServices.put(traceId2, requestParams);
            }
            intent.setClassName(context, "com.cmic.gen.sdk.view.GenLoginAuthActivity");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required because the activity
            // is started from the manager's Context rather than from an Activity.
            intent.setFlags(268435456);
            context.startActivity(intent);
            return;
        }
        this.manager.handleResult(resultCode, desc, requestParams, jsonData);
    }
}
