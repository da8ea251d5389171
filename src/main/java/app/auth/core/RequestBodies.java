/*
 * Base payload: getContent serializes buildBody, which returns toJson, so a subclass changes what
 * is sent by overriding toJson. commonParams stays on the object, and the base toJson is empty.
 */
package app.auth.core;

import org.json.JSONObject;

public final class RequestBodies {
    /** A request payload: its JSON, sent as its content, with the parameters every request carries. */
    public static class BaseRequestBody {
        public JSONObject commonParams = new JSONObject();

        public String getUrl() {
            return null;
        }

        public JSONObject buildBody() {
            return toJson();
        }

        public String getContent() {
            return buildBody().toString();
        }

        public JSONObject toJson() {
            return new JSONObject();
        }

        public JSONObject getCommonParams() {
            return commonParams;
        }
    }
}
