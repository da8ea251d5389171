/*
 * Request body with fixed text: getContent returns the constructor's string, while toJson always
 * yields an empty JSONObject.
 */
package app.auth.core;

import org.json.JSONObject;

public class DefaultResult extends RequestBodies.BaseRequestBody {
    public final String content;

    public DefaultResult(String content) {
        super();
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
