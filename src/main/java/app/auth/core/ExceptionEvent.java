/*
 * Event record that adds an event JSON object and an exception stack-trace array to the fields
 * that BaseEvent serializes.
 */
package app.auth.core;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionEvent extends BaseEvent {
    public static ArrayList history = new ArrayList();
    public JSONArray exceptionStackTrace;
    public JSONObject event = null;

    @Override // app.auth.core.BaseEvent
    public void setExceptionStackTrace(JSONArray exceptionStackTrace) {
        this.exceptionStackTrace = exceptionStackTrace;
    }

    @Override // app.auth.core.BaseEvent
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // In org.json, putting a null value removes the key, so an unset event or trace is
            // left out rather than written as null.
            object.put("event", this.event);
            object.put("exceptionStackTrace", this.exceptionStackTrace);
        } catch (JSONException e) {
            // Even on failure the partly filled object is still returned.
            e.printStackTrace();
        }
        return object;
    }
}
