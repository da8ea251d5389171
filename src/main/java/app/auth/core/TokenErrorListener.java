package app.auth.core;

import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a failed token request into a getTokenFailure call. With no HTTP response, it reports a
 * fixed code 81010 with a message asking the user to turn on the network. Otherwise it tries to
 * read status and msg from the response body as JSON.
 */
public class TokenErrorListener implements Response.ErrorCallback {
    public final TokenResultCallback tokenCallback;

    public TokenErrorListener(TokenResultCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onError(RequestException error) {
        if (error.response == null) {
            tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(81010, "无网络，token换取失败，请打开网络，并稍后进行登录"));
        } else {
            String json = new String(error.response.data);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // If the JSON has no status, optInt gives 0, so the failure is reported with code
                // 0 and the body's msg.
                int status = jsonObject.optInt("status");
                String msg = jsonObject.optString("msg");
                tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
            } catch (JSONException e) {
                e.printStackTrace();
                // not JSON, e.g. a proxy's error page: the HTTP status and the body as they came
                tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(error.response.statusCode, json));
            }
        }
    }
}
