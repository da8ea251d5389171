/*
 * Log report payload: toJson nests the header fields under "header" and the log object under
 * body.log. Both header and body must be set before toJson, or it throws NullPointerException.
 */
package app.auth.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A signed log report: header (ids, time, version, app, sign) and body (the log). */
public class LogReport extends RequestBodies.BaseRequestBody {
    public LogBody body;
    public LogHeader header;

    @Override
    public JSONObject toJson() {
        try {
            // A JSONException from header.toJson lands in the catch below and is rethrown as
            // IllegalStateException.
            return new JSONObject().put("header", header.toJson()).put("body", new JSONObject().put("log", body.log));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class LogBody {
        public JSONObject log;
    }

    public static class LogHeader {
        public String msgId, systemTime, version, appId, sign;

        /** The signed text: appId, msgId, systemTime and version, then the key. */
        public String buildSignContent(String key) {
            // The parts are joined with no separators, and a null part is joined as the text
            // "null"; sign is not part of this text.
            return appId + msgId + systemTime + version + key;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("msgId", msgId).put("systemTime", systemTime).put("version", version)
                    .put("appId", appId).put("sign", sign);
        }
    }
}
