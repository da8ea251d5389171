/*
 * Plain holder for an HTTP response: status code, header map and body text, all in mutable fields.
 */
package app.auth.core;

import java.util.Map;

public class ResponseData {
    public int code;
    public Map headers;
    public String body;

    public ResponseData(int code, Map headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
