/*
 * Receives one request's final carrier answer, which RequestTimer delivers through the request's
 * ServiceEntry.
 */
package app.auth.core;

import org.json.JSONObject;

/** A carrier SDK's answer: the code and the answer's JSON (its "resultCode", "resultDesc" and data). */
public interface AuthResultCallback {
    void onResult(int code, JSONObject result);
}
