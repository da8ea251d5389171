/*
 * Delivers a request's final answer: the traceId in params finds its ServiceEntry in
 * ServiceRegistry, and removing the entry makes the first result win, whether that is the real
 * answer or TimeoutTask's 200023.
 */
package app.auth.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** Hands each request's result to its ServiceRegistry entry, once; a TimeoutTask ends a request that took too long. */
public class RequestTimer {
    public final Context context;
    /**
     * Bound to the main looper, so anything posted to it runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RequestTimer(Context context) {
        this.context = context;
    }

    /** To the entry under the request's traceId, which leaves the registry; a finished request's later results are dropped. */
    public void deliverResult(String code, String desc, RequestParams params, JSONObject data) {
        // remove returns the entry only once, so a second result for the same traceId gets null
        // and is dropped; a missing traceId looks up the empty key.
        ServiceEntry entry = (ServiceEntry) ServiceRegistry.services.remove(params.getString("traceId", ""));
        if (entry != null) {
            // code must be numeric text, or parseInt throws; without data, the answer is built
            // from code and desc, for example {"resultCode":"200023","resultDesc":...}.
            entry.callback.onResult(Integer.parseInt(code), data == null ? CommonUtils.buildResultJson(code, desc) : data);
        }
    }

    public void handleResult(String code, String desc, RequestParams params, JSONObject data) {
        deliverResult(code, desc, params, data);
    }

    public static class TimeoutTask implements Runnable {
        public final RequestTimer timer;
        public final RequestParams params;

        public TimeoutTask(RequestTimer timer, RequestParams params) {
            this.timer = timer;
            this.params = params;
        }

        @Override
        public void run() {
            timer.handleResult("200023", "请求超时", params, null);
        }
    }
}
