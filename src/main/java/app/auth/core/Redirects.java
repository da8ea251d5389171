/*
 * Follows a redirect chain: it keeps the latest Location and the pplocation to notify, and builds
 * each follow-up request.
 */
package app.auth.core;

import java.util.HashMap;
import java.util.Map;

public final class Redirects {
    /** Where a redirect chain goes next: the last Location and the pplocation to notify. */
    public static class LocationState {
        public String ppLocation;
        public String location;

        public HttpRequest createRequest(String url, Map<String, String> headers, String method, RequestBodies.BaseRequestBody body) {
            HttpRequest request = new HttpRequest(url, body, method, "");
            // The headers are copied, so later changes to the caller's map do not reach this
            // request; a null map throws.
            request.headers = new HashMap<>(headers);
            return request;
        }
    }
}
