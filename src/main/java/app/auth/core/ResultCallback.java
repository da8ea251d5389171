/*
 * Receives a request's final result code, description and full JSON data.
 */
package app.auth.core;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(String resultCode, String desc, JSONObject data);
}
