/*
 * Maps a pre-login JSON result onto ModelCallback. Code 103000 forwards the whole response as a
 * string; failures report a JSON string of code and message.
 */
package app.auth.core;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.util.JsonBuildUtil;

import org.json.JSONObject;

public class PreLoginResultHandler implements AuthResultCallback {
    public final ModelCallback callback;

    public PreLoginResultHandler(ModelCallback callback) {
        this.callback = callback;
    }

    @Override // app.auth.core.AuthResultCallback
    public void onResult(int flag, JSONObject res) {
        int resultCode;
        String msg;
        // A null response is reported as code 55552 with a fixed message instead of throwing.
        if (res == null) {
            resultCode = 55552;
            msg = "移动预登陆接口json为空";
        } else {
            resultCode = res.optInt("resultCode");
            if (resultCode == 103000) {
                this.callback.onPreLoginSuccessResult(res.toString(), 2);
                return;
            } else if (resultCode == 200005) {
                msg = "用户未授权（READ_PHONE_STATE）";
            } else if (resultCode != 200022) {
                this.callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, res.optString("resultDesc")), 2);
                return;
            } else {
                msg = "无网络";
            }
        }
        this.callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, msg), 2);
    }
}
