/*
 * Turns the outcome of a chained HTTP request into one ResultCallback.onResult call, but only
 * while the request is still active. A response records the elapsed time and parses the body as
 * JSON. The result code is read from "resultcode", or else from "resultCode", saved through
 * ReportHelper, and passed on together with "desc". Any exception is sent to onFailure with code
 * 102223. That path saves the numeric code and builds a result JSON from the code and the message.
 */
package app.auth.core;

import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

public class ReportCallback implements ChainCallback {

    public final RequestParams params;
    public final ResultCallback callback;
    public final HttpRequest request;

    public ReportCallback(HttpRequest request, RequestParams params, ResultCallback callback) {
        this.request = request;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseData response) {
        if (this.request.isActive()) {
            try {
                this.recordElapsed();
                String body = response.body;
                // A null body becomes "", which new JSONObject rejects, so it ends up in the
                // 102223 failure path.
                if (body == null) {
                    body = "";
                }

                JSONObject data = new JSONObject(body);
                String resultCode;
                if (data.has("resultcode")) {
                    resultCode = data.getString("resultcode");
                } else {
                    resultCode = data.getString("resultCode");
                }

                ReportHelper.saveResultCode(params, resultCode);
                callback.onResult(resultCode, data.optString("desc"), data);
            } catch (Exception e) {
                e.printStackTrace();
                this.onFailure(RequestError.fromCode(102223));
            }
        }
    }

    /**
     * Appends this request's elapsed milliseconds to interfaceElasped, joined with semicolons, and
     * skips URLs containing "uniConfig". For example, calls taking 120 ms and then 85 ms leave
     * "120;85".
     */
    public final void recordElapsed() {
        if (!request.url.contains("uniConfig")) {
            RequestParams requestParams = this.params;
            String time = String.valueOf(SystemClock.elapsedRealtime() - this.request.startTime);
            String previous;
            if (TextUtils.isEmpty(requestParams.getString("interfaceElasped", ""))) {
                requestParams.putString("interfaceElasped", time);
            } else {
                previous = requestParams.getString("interfaceElasped", "");
                requestParams.putString("interfaceElasped", previous + ";" + time);
            }
        }
    }

    @Override
    public void onFailure(RequestError result) {
        if (this.request.isActive()) {
            this.recordElapsed();
            ReportHelper.saveResultCode(this.params, String.valueOf(result.code));
            JSONObject data = CommonUtils.buildResultJson(String.valueOf(result.code), (String) result.message);
            this.callback.onResult(String.valueOf(result.code), (String) result.message, data);
        }
    }
}
