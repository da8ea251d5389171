/*
 * Parses the JSON reply from the SDK init call into an InitResponse and reports it to an
 * InitResultCallback. Each element of the "info" array becomes an AppInfo2 holding appId,
 * appSecret, serviceType and rsaKey. The status string then decides whether the success or the
 * failure callback runs. A null reply goes straight to failure with a fixed local code of 55557.
 */
package app.auth.core;

import android.text.TextUtils;
import android.util.Log;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitResponseListener implements Response.ResponseListener {
    public final SdkConfig config;
    public final InitResultCallback callback;

    public InitResponseListener(SdkConfig config, InitResultCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject obj = (JSONObject) o;
        if (obj == null) {
            callback.initFailure(JsonBuildUtil.getJsonString(55557, "初始化接口obj为null"));
        } else {
            InitResponse initResponse = new InitResponse();
            initResponse.status = obj.optString("status");
            initResponse.msg = obj.optString("msg");
            JSONArray infoJSONArray = obj.optJSONArray("info");
            ArrayList<InitResponse.AppInfo2> infoList = new ArrayList<>();
            // The list is attached before parsing, so info is an empty list, never null, when the
            // reply has no "info" array.
            initResponse.info = infoList;
            if (infoJSONArray != null) {
                for (int i = 0; i < infoJSONArray.length(); ++i) {
                    InitResponse.AppInfo2 appInfo2 = new InitResponse.AppInfo2();
                    JSONObject item = infoJSONArray.optJSONObject(i);
                    appInfo2.appId = item.optString("appId");
                    appInfo2.appSecret = item.optString("appSecret");
                    appInfo2.serviceType = item.optInt("serviceType");
                    appInfo2.rsaKey = item.optString("rsaKey");
                    infoList.add(appInfo2);
                }
            }
            // The comparison is on strings: optString turns a numeric 0 into "0", so both 0 and
            // "0" count as success.
            if ("0".equals(initResponse.status)) {
                // This throws a NullPointerException before the success callback if the listener
                // was built with a null config.
                Objects.requireNonNull(config);
                callback.initResultSuccess(initResponse);
                Log.e("RichAuth", "callback.initResultSuccess(initBean)");
            } else {
                String status = obj.optString("status");
                // A non-empty status becomes the failure code. For example, status "1003" with msg
                // "x" gives initFailure built from 1003 and "x". A missing or empty status falls
                // back to the fixed code 50016.
                if (!TextUtils.isEmpty(status)) {
                    callback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(status), obj.optString("msg")));
                    Log.e("RichAuth", "!TextUtils.isEmpty(status)");
                } else {
                    callback.initFailure(JsonBuildUtil.getJsonString(50016, obj.optString("msg")));
                    Log.e("RichAuth", "JsonBuildUtil.getJsonString(50016");
                }
            }

        }
    }
}
