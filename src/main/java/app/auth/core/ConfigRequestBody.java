/*
 * Payload of a configuration fetch: the caller sets every field, sign included, and toJson sends
 * them as flat JSON keys.
 */
package app.auth.core;

import org.json.JSONException;
import org.json.JSONObject;

/** The body of a configuration request (uniConfig). */
public class ConfigRequestBody extends RequestBodies.BaseRequestBody {
    public String version, clientType, aid, type, sdkVersion, appId, sign;

    /** The signed text: the fields in order, then the key. */
    public String signContent(String key) {
        // The order here is appId, aid, clientType, sdkVersion, type, version, which differs from
        // toJson's key order; fields are joined with no separator, and a null field is joined as
        // the text "null".
        return appId + aid + clientType + sdkVersion + type + version + key;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("version", version).put("clientType", clientType).put("aid", aid).put("type", type)
                    .put("sdkVersion", sdkVersion).put("appId", appId).put("sign", sign);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
