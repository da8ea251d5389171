/*
 * A request whose method code is 0 with no body, or 1 with the body sent as JSON text.
 */
package app.auth.core;

import org.json.JSONObject;

public class JsonRequest extends BaseRequest {
    public JsonRequest(String url, JSONObject body, Response.ResponseListener responseListener, Response.ErrorCallback errorListener) {
        super(body == null ? 0 : 1, url, body == null ? null : body.toString(), responseListener, errorListener);
    }
}
