/*
 * Notify payload for a pplocation: toJson sends ver, the previous answer's body under "data", and
 * userCapaid and authType, which are set after construction; commonParams stays on the object but
 * is not sent.
 */
package app.auth.core;

import org.json.JSONException;
import org.json.JSONObject;

/** The notify POST to a pplocation: the last answer's body, with the user's capability id and the auth type. */
public class NotifyBody extends RequestBodies.BaseRequestBody {
    public final String ver;
    public final String body;
    public String userCapaid;
    public String authType;

    public NotifyBody(JSONObject commonParams, String ver, String body) {
        this.commonParams = commonParams;
        this.ver = ver;
        this.body = body;
    }

    @Override
    public JSONObject toJson() {
        try {
            // org.json drops a key whose value is null, so an unset userCapaid or authType is left
            // out of the JSON rather than sent as null.
            return new JSONObject().put("ver", ver).put("data", body).put("userCapaid", userCapaid).put("authType", authType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
