/*
 * Forms one stage of a request chain that follows HTTP redirects, posts a follow-up notification
 * and retries failures before the caller's callback sees a result. Each proceed call wraps the
 * caller's callback in a new ChainCallback and hands the request to next. Responses come back
 * through that wrapper, which may build a new request and call proceed again. This repeats until a
 * plain response or a final failure reaches the original callback. Redirect targets live in
 * locationState, which stays on the instance across these repeated calls.
 */
package app.auth.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.core.Redirects.LocationState;
import app.auth.core.Stats.StatsRecorder;
import app.auth.core.Texts.StringBuilders;

public class ChainInterceptor implements RequestCallback {
    /**
     * Holds the last Location and any pending pplocation target. It is shared by every request
     * this instance handles, so values carry over between calls.
     */
    public final LocationState locationState;
    public RequestCallback next;
    public ChainCallback chainCallback; // 最新的 ChainCallback 实例
    public ChainInterceptor() {
        locationState = new LocationState();
    }

    @Override
    public void onRequestComplete(HttpRequest request, ChainCallback chainCallback, RequestParams params) {
        proceed(request, chainCallback, params);
    }

    public void proceed(final HttpRequest request, final ChainCallback callback, final RequestParams params) {
        // With no next stage nothing is sent and the callback is never invoked.
        if (next != null) {
            // 创建新的 ChainCallback 实例
            chainCallback = new ChainCallback() {
                @Override
                public void onResponse(ResponseData response) {
                    int code = response.code;
                    String interfaceName = "NONE";
                    // Only 301 and 302 are followed; any other code is handled as an ordinary
                    // response.
                    if (code == 302 || code == 301) {
                        Map headers = response.headers;
                        if (headers == null) {
                            headers = new HashMap<>();
                        }
                        // Only the first pplocation seen is kept; later redirects don't overwrite
                        // it until the notify branch below consumes it.
                        if (TextUtils.isEmpty(locationState.ppLocation)) {
                            List ppLocations = (List) headers.get("pplocation");
                            if (ppLocations != null && ppLocations.size() > 0) {
                                locationState.ppLocation = (String) ppLocations.get(0);
                            }
                        }
                        StatsRecorder.setResponseCode(params, String.valueOf(response.code));
                        // Tries the exact "Location" key, then the lowercase one, because a header
                        // map may store either casing. "pplocation" is only looked up in
                        // lowercase.
                        List locations = (List) headers.get("Location");
                        if (locations == null || locations.isEmpty()) {
                            locations = (List) headers.get("Location".toLowerCase());
                        }
                        if (locations != null && locations.size() > 0) {
                            String location = (String) locations.get(0);
                            // Assigned even when empty; when no Location header exists at all, the
                            // previous value is reused for the redirect.
                            locationState.location = location;
                            if (!TextUtils.isEmpty(location)) {
                                // An operator type of "2" or "3" selects the recorded interface
                                // name; any other value, including the default "0", records NONE.
                                String operatorType = params.getString("operatortype", "0");
                                if ("2".equals(operatorType)) {
                                    interfaceName = "getUnicomMobile";
                                } else if ("3".equals(operatorType)) {
                                    interfaceName = "getTelecomMobile";
                                }
                                StatsRecorder.setInterfaceName(params, interfaceName);
                            }
                        }
                        Logger2.debug("Location", locationState.location);
                        RedirectBody redirectBody = new RedirectBody(request.payload.getCommonParams());
                        // The redirect is always a GET carrying only the common params, with the
                        // original headers and tag.
                        HttpRequest redirected = locationState.createRequest(locationState.location, request.headers, "GET", redirectBody);
                        redirected.tag = request.tag;
                        proceed(redirected, callback, params);
                    } else if (!TextUtils.isEmpty(locationState.ppLocation)) {
                        String operatorType = params.getString("operatortype", "0");
                        if ("2".equals(operatorType)) {
                            interfaceName = "getNewUnicomPhoneNumberNotify";
                        } else if ("3".equals(operatorType)) {
                            interfaceName = "getNewTelecomPhoneNumberNotify";
                        }
                        StatsRecorder.setInterfaceName(params, interfaceName);
                        StatsRecorder.setResponseCode(params, String.valueOf(response.code));
                        String responseBody;
                        NotifyBody notifyBody = new NotifyBody(request.payload.getCommonParams(), "1.0", (responseBody = response.body) == null ? "" : responseBody);
                        notifyBody.userCapaid = params.getString("userCapaid", "");
                        // Example: logintype 3 gives "pre"; logintype 1 with isRisk false gives
                        // "authz"; logintype 1 with isRisk true gives "pre".
                        notifyBody.authType = params.getInt("logintype", 0) != 3 && !params.getBoolean("isRisk", false) ? "authz" : "pre";
                        HttpRequest rebuilt = locationState.createRequest(locationState.ppLocation, request.headers, "POST", notifyBody);
                        rebuilt.tag = request.tag;
                        // Cleared before proceeding so the response to this POST falls through to
                        // the callback instead of starting another notify.
                        locationState.ppLocation = null;
                        proceed(rebuilt, callback, params);
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(RequestError e) {
                    // The post-increment compares the old count. Starting from 0, counts 0 and 1
                    // retry and count 2 fails, so at most two retries follow the first attempt.
                    boolean shouldRetry = request.retryCount++ < 2;
                    if (shouldRetry) {
                        Logger2.info("RetryAndRedirectInterceptor", StringBuilders.newBuilder("retry: ").append(request.url).toString());
                        // Resends the same request object, so its incremented count carries into
                        // the next failure check.
                        proceed(request, callback, params);
                    } else {
                        callback.onFailure(e);
                    }
                }
            };
            // An invalid request fails at once with a fixed error code and never reaches the next
            // stage.
            if (request.isValid()) {
                next.onRequestComplete(request, chainCallback, params);
            } else {
                callback.onFailure(RequestError.fromCode(200025));
            }
        }
    }
}
