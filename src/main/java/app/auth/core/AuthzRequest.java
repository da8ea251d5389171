/*
 * Request body for the authz call. It sends the given URL unchanged and builds a four-key JSON
 * object: a fixed "ver" of "1.0", the caller's data string, userCapaid, and funcType.
 */
package app.auth.core;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthzRequest extends RequestBodies.BaseRequestBody {
    public final String data;
    /**
     * This field is not final and defaults to "authz"; a changed value is picked up by the next
     * buildBody call.
     */
    public String funcType = "authz";
    public String userCapaid;
    public final String url;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public JSONObject buildBody() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ver", "1.0");
            obj.put("data", data);
            obj.put("userCapaid", userCapaid);
            obj.put("funcType", funcType);
        } catch (JSONException e) {
            // The error is only printed; the object is returned with whatever keys were added
            // before the failure.
            e.printStackTrace();
        }
        return obj;
    }

    public AuthzRequest(String url, String userCapaid, String data) {
        this.url = url;
        this.userCapaid = userCapaid;
        this.data = data;
    }
}
