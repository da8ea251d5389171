/*
 * Request whose answer is parsed as a JSON object: the body is decoded in the Content-Type
 * charset, parsed, and returned with a cache entry, while an unknown charset name and malformed
 * JSON both become a ResponseParseException result instead of a thrown error.
 */
package app.auth.core;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest {
    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.ResponseListener listener, Response.ErrorCallback errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    public Response parseResponse(NetworkResponse response) {
        try {
            String jsonString;
            // The charset comes from the response headers, with utf-8 as the default.
            jsonString = new String(response.data, CommonUtils.parseCharset(response.headers, "utf-8"));
            // Valid JSON that is not an object, such as an array, also throws JSONException and
            // ends in the second catch.
            JSONObject jsonObject = new JSONObject(jsonString);
            ResponseInfo.Builder builder = CommonUtils.parseCacheHeaders(response);
            // The cache entry shares response.data and response.headers by reference.
            return new Response(jsonObject, builder);
        } catch (UnsupportedEncodingException e) {
            ResponseParseException exception = new ResponseParseException(e);
            return new Response(exception);
        } catch (JSONException je) {
            ResponseParseException exception = new ResponseParseException(je);
            return new Response(exception);
        }
    }

    @Override
    public Map getHeaders() {
        // Every request sends a JSON Content-Type header.
        return StringUtils.Joiner.mapOf("Content-Type", "application/json");
    }
}
