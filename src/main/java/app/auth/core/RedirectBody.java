/*
 * Payload that holds only the common parameters; toJson stays the empty default, so the content
 * sent is {}.
 */
package app.auth.core;

import org.json.JSONObject;

/** The payload of a redirected request: the parameters every request carries. */
public class RedirectBody extends RequestBodies.BaseRequestBody {
    public RedirectBody(JSONObject commonParams) {
        this.commonParams = commonParams;
    }
}
