/*
 * Stand-in for the infosec IMS SDK's log formatter (vendor code, not served): each record as one
 * line of JSON with its time, level, message, parameters and throwable.
 */
package cn.com.brivotia.mobile.android.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFormatter extends Formatter {
    @Override
    public String format(LogRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", record.getMillis()).put("level", record.getLevel().getName()).put("message", formatMessage(record));
            if (record.getParameters() != null) {
                JSONArray params = new JSONArray();
                for (Object param : record.getParameters()) params.put(String.valueOf(param));
                json.put("params", params);
            }
            if (record.getThrown() != null) json.put("thrown", record.getThrown().toString());
        } catch (JSONException ignored) {
        }
        return json + "\n";
    }
}
