/*
 * Holder of an HTTP status, the raw body bytes and single-valued headers; Request.parseResponse
 * decodes it, and CommonUtils.parseCacheHeaders copies it by reference.
 */
package app.auth.core;

import java.util.Map;

/** An HTTP answer: status, body and headers. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
