/*
 * Callback receiving two strings, the request parameters and a JSON payload.
 */
package app.auth.core;

import org.json.JSONObject;

public interface DataCallback {
    void onData(String first, String second, RequestParams requestParams, JSONObject json);
}
