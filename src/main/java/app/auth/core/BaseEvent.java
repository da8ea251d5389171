/*
 * Base for log-report events: each records the wall-clock millisecond it was created and
 * serializes only that as its JSON "time" field; subclasses add their own fields.
 */
package app.auth.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An event for the log report, with the time it happened. */
public class BaseEvent {
    public final long time = System.currentTimeMillis();

    public JSONObject toJson() {
        try {
            return new JSONObject().put("time", time);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setExceptionStackTrace(JSONArray stackTrace) {
    }
}
