/* Part of the RichAuth stand-in (see core/RichAuth): the error text its callbacks get. */
package com.rich.oauth.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuildUtil {
    public static String getJsonString(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
