/*
 * Turns an access-code JSON result into ModelCallback calls. Result code 103000 delivers only the
 * token string. Any other code delivers a JSON string built from the code and the response's
 * resultDesc.
 */
package app.auth.core;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.util.JsonBuildUtil;

import org.json.JSONObject;

public class AccessCodeResultHandler implements AuthResultCallback {
    public final ModelCallback callback;

    public AccessCodeResultHandler(ModelCallback callback) {
        this.callback = callback;
    }

    @Override // app.auth.core.AuthResultCallback
    public void onResult(int flag, JSONObject res) {
        int resultCode = res.optInt("resultCode");
        // Read before the branch; optString yields an empty string when there is no token key.
        String token = res.optString("token");
        if (resultCode == 103000) {
            this.callback.onGetAccessCodeSuccessResult(token, 2);
        } else {
            this.callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(resultCode, res.optString("resultDesc")), 2);
        }
    }
}
