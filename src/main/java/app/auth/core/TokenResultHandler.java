/*
 * Logs a token result and forwards it to ModelCallback. Code 103000 passes the full response
 * string as success; other codes pass the code and resultDesc as failure.
 */
package app.auth.core;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.RichLogUtil;

import org.json.JSONObject;

public class TokenResultHandler implements AuthResultCallback {
    public final ModelCallback callback;

    public TokenResultHandler(ModelCallback callback) {
        this.callback = callback;
    }

    @Override // app.auth.core.AuthResultCallback
    public void onResult(int flag, JSONObject res) {
        RichLogUtil.e(res.toString());
        int resultCode = res.optInt("resultCode");
        if (resultCode == 103000) {
            this.callback.onSuccessResult(res.toString(), 2);
        } else if (resultCode != 200020) {
            this.callback.onFailureResult(JsonBuildUtil.getJsonString(resultCode, res.optString("resultDesc")), 2);
        }
    }
}
