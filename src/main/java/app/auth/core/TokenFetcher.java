/*
 * Builds and queues the signed query-token request. The signed parameters go into a TreeMap, so
 * the digest sees them in key order: appId, param, serviceType, systemType, taskId, timeStamp. The
 * same values plus the sign go into the JSON body. TokenSuccessListener and TokenErrorListener
 * turn the reply into calls on the given TokenResultCallback.
 */
package app.auth.core;

import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenFetcher {
    public void requestToken(String appId, String appKey, String accessCode, String carrier, TokenResultCallback tokenCallback) {
        String timestamp = TimeUtil.getTime();
        Random random = new Random();
        // nextInt(89999) + 10000 yields 10000 to 99998, so each half is always five digits and
        // randomValue is always ten digits, for example "1234567890".
        String randomLeft = String.valueOf(random.nextInt(89999) + 10000);
        String randomRight = String.valueOf(random.nextInt(89999) + 10000);
        String randomValue = randomLeft + randomRight;
        TreeMap signParams = new TreeMap<>();
        signParams.put("appId", appId);
        // In the signed map this is the string "2", while the JSON body below stores the integer
        // 2.
        signParams.put("systemType", "2");
        signParams.put("timeStamp", timestamp);
        signParams.put("serviceType", carrier);
        signParams.put("taskId", accessCode);
        // The appKey travels under the name "param", the carrier under "serviceType" and the
        // access code under "taskId", both in the signed map and in the body.
        signParams.put("param", appKey);
        String sign = MD5Utils.getDigest(signParams, appId, "utf-8");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("systemType", 2);
            jsonObject.put("timeStamp", timestamp);
            jsonObject.put("serviceType", carrier);
            jsonObject.put("taskId", accessCode);
            jsonObject.put("param", appKey);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // appId and the random value are joined into the query string without URL encoding.
        String url = "https://nvs.im.tencent.cn/v5/rapidauth/querytoken?sdkappid=" + appId + "&random=" + randomValue;

        Request request = new JsonObjectRequest(url, jsonObject,
                new TokenSuccessListener(tokenCallback), new TokenErrorListener(tokenCallback)
        );
        // The retry policy is set before the request is added to the queue, so the queue receives
        // it with this policy already in place.
        request.retryPolicy = new RetryPolicy(10000, 1, 1f);
        RichAuth.getInstance().getRequestQueue().add(request);
    }
}
