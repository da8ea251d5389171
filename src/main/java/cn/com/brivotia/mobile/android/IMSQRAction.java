/*
 * Turns scanned QR text into login request parameters. parseQRData splits the text on "|" and
 * rejects fewer than three fields. qrLoginBegin maps exactly three fields plus the user's signed
 * data, flag and device identifier into the request, and qrLoginFinal passes the reply to the
 * shared commonFinal check. Invalid input yields null with IE1013 stored as the latest result.
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class IMSQRAction extends IMSAction {
    public IMSQRAction(Context context) {
        super(context);
    }

    public String[] parseQRData(String qrCodeData) {
        if (TextUtils.isEmpty(qrCodeData)) {
            IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:参数不合法", new String[]{qrCodeData});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        // split drops trailing empty strings, so "a|b|" gives two fields and is rejected, while
        // "a|b|c|d" gives four and passes here.
        String[] split = qrCodeData.split("\\|");
        if (split.length < 3) {
            IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:二维码不合法", new String[]{qrCodeData});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        return split;
    }

    public Map<String, String> qrLoginBegin(String userName, String[] qrCodeDatas, String signedData, int flag) {
        // Exactly three fields are accepted, so four-field data that parseQRData let through is
        // rejected here, and flag must lie in 0 to 3. For "a|b|c", business is a, random is b and
        // time is c.
        if (TextUtils.isEmpty(userName) || 3 != qrCodeDatas.length || TextUtils.isEmpty(signedData) || flag < 0 || flag > 3) {
            IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:参数不合法", new String[]{userName, signedData, String.valueOf(flag)});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("business", qrCodeDatas[0]);
        httpParams.put("random", qrCodeDatas[1]);
        httpParams.put("time", qrCodeDatas[2]);
        httpParams.put("signeddata", signedData);
        httpParams.put("username", userName);
        httpParams.put("imei", Util.getIdentifier(IMSSdk.mContext));
        httpParams.put("flag", String.valueOf(flag));
        return httpParams;
    }

    public Result qrLoginFinal(JSONObject decode) {
        return commonFinal(decode);
    }
}
