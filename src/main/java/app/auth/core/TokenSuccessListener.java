package app.auth.core;

import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import org.json.JSONObject;

/**
 * Handles a parsed JSON reply from the token endpoint. A status of 0 passes the "token" string to
 * getTokenSuccess. Any other status goes to getTokenFailure with that status and msg. A null reply
 * is reported with a fixed code of 55556.
 */
public class TokenSuccessListener implements Response.ResponseListener {
    public final TokenResultCallback tokenCallback;

    public TokenSuccessListener(TokenResultCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        if (jsonObject == null) {
            tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(55556, "token换取token返回的json为null"));
        } else {
            // optInt returns 0 when status is missing, so a reply such as {"token":"abc"} with no
            // status counts as success with "abc".
            int status = jsonObject.optInt("status");
            String msg = jsonObject.optString("msg");
            // A missing token becomes an empty string, not null, because of optString.
            String data = jsonObject.optString("token");
            if (status == 0) {
                tokenCallback.getTokenSuccess(data);
            } else {
                tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
            }
        }
    }
}
