/*
 * Mutable record of one request as it passes through the chain's stages: url, payload, method and
 * traceId are fixed, while headers, tag, start time, retry count and the active flag are public
 * and can change along the way.
 */
package app.auth.core;

import java.util.HashMap;
import java.util.Map;

/** One HTTP request of the SDK's request chain: url, method, payload and the trace it belongs to. */
public class HttpRequest {
    public final String url;
    public final RequestBodies.BaseRequestBody payload;
    public final String method;
    public final String traceId;
    public Map<String, String> headers = new HashMap<>();
    public Object tag;
    public long startTime;
    public int retryCount;
    public boolean active = true;

    public HttpRequest(String url, RequestBodies.BaseRequestBody payload, String method, String traceId) {
        this.url = url;
        this.payload = payload;
        this.method = method;
        this.traceId = traceId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isValid() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
