/*
 * Builds request parameter maps and interprets server replies for PC binding, device registration,
 * login logs, PC lists, PC passwords and push IDs as Begin/Final pairs, plus a native password
 * derivation helper. A Begin method validates its inputs, adds this device's identifier from
 * Util.getIdentifier and returns the map, or returns null after storing an IE1013 result as the
 * latest result. A Final method takes the decoded JSON reply and returns checkResponseData's
 * result unchanged when its ID is not "000000". Otherwise it extracts the payload, and JSON errors
 * become IE1008 carrying the raw reply. The password and collaborative registration flows share
 * state between Begin and Final through cached or stored keys, so each Final must follow its own
 * Begin.
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import cn.com.brivotia.mobile.android.algorithm.SM2;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMSOSLoginAction extends IMSAction {
    public IMSOSLoginAction(Context context) {
        super(context);
    }

    /**
     * All four arguments must be non-empty; the device's own name, Android release and model are
     * sent with them, e.g. release 13 goes out as "Android 13".
     */
    public Map<String, String> bindBegin(String userName, String pcName, String pcImei, String bindCode) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pcName) || TextUtils.isEmpty(pcImei) || TextUtils.isEmpty(bindCode)) {
            IMSSdk.mLogger.log(Level.SEVERE, "绑定PC失败:参数不合法", new String[]{userName, pcName, pcImei, bindCode});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("username", userName);
        httpParams.put("imei", Util.getIdentifier(IMSSdk.mContext));
        httpParams.put("pcname", pcName);
        httpParams.put("pcimei", pcImei);
        httpParams.put("bindcode", bindCode);
        httpParams.put("devicename", Build.DEVICE);
        httpParams.put("deviceversion", "Android " + Build.VERSION.RELEASE);
        httpParams.put("devicetype", Build.MODEL);
        return httpParams;
    }

    public Result bindFinal(JSONObject decode) {
        return commonFinal(decode);
    }

    /**
     * Converts the password to bytes with the platform default charset and hands them to the
     * native key derivation with the given iteration count. The derived bytes are returned as
     * single-line Base64 (NO_WRAP, so no trailing newline).
     */
    public String deriveComplexPasswd(String passwd, int iterationCount) {
        byte[] bytes = passwd.getBytes();
        byte[] derived = InfosecUtils.deriveKeyFromPlainNative(bytes, iterationCount);
        return Base64.encodeToString(derived, Base64.NO_WRAP);
    }

    /**
     * All four arguments must be non-empty; sg is sent as "val" and pushId as "pushid".
     */
    public Map<String, String> deviceRegisteBegin(String userName, String deviceOldIMEI, String sg, String pushId) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(deviceOldIMEI) || TextUtils.isEmpty(sg) || TextUtils.isEmpty(pushId)) {
            IMSSdk.mLogger.log(Level.SEVERE, "设备注册失败:参数不合法", new String[]{userName, deviceOldIMEI, sg, pushId});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("username", userName);
        httpParams.put("imei", Util.getIdentifier(IMSSdk.mContext));
        httpParams.put("oldimei", deviceOldIMEI);
        httpParams.put("val", sg);
        httpParams.put("pushid", pushId);
        // In collaborative mode the SM2 public key of the OTP key named userName +
        // "_COLLABORATIVE_OTP_SEED" is sent, e.g. "user1_COLLABORATIVE_OTP_SEED".
        // deviceRegisteFinal later writes the server's seed under the same name, so both places
        // must build the name identically.
        if (isCollaborative()) {
            InfosecOTP infosecOTP = new InfosecOTP();
            String sm2PubKey = infosecOTP.getPubKey(userName.concat("_").concat("COLLABORATIVE_OTP_SEED"));
            httpParams.put("sm2pubkey", sm2PubKey);
        }
        httpParams.put("devicename", Build.DEVICE);
        httpParams.put("deviceversion", "Android " + Build.VERSION.RELEASE);
        httpParams.put("devicetype", Build.MODEL);
        return httpParams;
    }

    public Result deviceRegisteFinal(String userName, JSONObject decode) {
        try {
            Result pair = checkResponseData(decode);
            if (!TextUtils.equals("000000", pair.getResultID())) {
                return pair;
            }
            // The profile goes into the user's own preferences; optString yields an empty string
            // when mobile or realname is missing, so those fields cannot fail the call.
            SharedPreferences preferences = getUserSP(userName);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userName", userName);
            editor.putString("mobileNo", decode.optString("mobile"));
            editor.putString("realName", decode.optString("realname"));
            editor.apply();
            if (isCollaborative()) {
                // getString throws when the reply has no seed, and that JSONException returns
                // IE1008 even though the profile fields above were already applied.
                String seed = decode.getString("seed");
                InfosecOTP infosecOTP = new InfosecOTP();
                String keyID = userName.concat("_").concat("COLLABORATIVE_OTP_SEED");
                infosecOTP.writeSeed(keyID, seed, userName);
            }
            // The registered-user set is copied into a new HashSet because Android does not allow
            // modifying the instance returned by getStringSet; adding a name that is already
            // registered leaves the set unchanged.
            SharedPreferences preferences1 = getGlobalSP();
            Set<String> registUser = preferences1.getStringSet("REGISTED_USERS", null);
            Set<String> set = new HashSet<>();
            if (registUser != null && registUser.size() > 0) {
                set.addAll(registUser);
            }
            set.add(userName);
            preferences1.edit().putStringSet("REGISTED_USERS", set).apply();
            return new Result(decode.getString("resultcode"));
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "设备注册失败:JSON异常", e);
            return new Result("IE1008", decode.toString());
        }
    }

    public Map<String, String> getLoginLogBegin(String userName, String pcImei) {
        if (TextUtils.isEmpty(userName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取Log失败:参数不合法", new String[]{userName});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("username", userName);
        httpParams.put("pcimei", pcImei);
        httpParams.put("imei", Util.getIdentifier(IMSSdk.mContext));
        return httpParams;
    }

    public Result getLoginLogFinal(JSONObject decode) {
        try {
            Result commonFinal = checkResponseData(decode);
            if (!TextUtils.equals("000000", commonFinal.getResultID())) {
                return commonFinal;
            }
            // getJSONArray throws when logList is missing or not an array, which gives IE1008;
            // otherwise the array is returned serialized as a JSON string in the result.
            JSONArray logList = decode.getJSONArray("logList");
            return new Result(decode.getString("resultcode"), logList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "设备注册失败:JSON异常", e);
            return new Result("IE1008", decode.toString());
        }
    }

    public Map<String, String> getPCListBegin(String userName) {
        if (TextUtils.isEmpty(userName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取PCList失败:参数不合法", new String[]{userName});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("username", userName);
        httpParams.put("imei", Util.getIdentifier(IMSSdk.mContext));
        return httpParams;
    }

    public Result getPCListFinal(JSONObject decode) {
        try {
            Result commonFinal = checkResponseData(decode);
            if (!TextUtils.equals("000000", commonFinal.getResultID())) {
                return commonFinal;
            }
            // A missing or non-array pcList gives IE1008; otherwise the list travels back as its
            // JSON text.
            JSONArray pcList = decode.getJSONArray("pcList");
            return new Result(decode.getString("resultcode"), pcList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "获取PCList失败:JSON异常", e);
            return new Result("IE1008", decode.toString());
        }
    }

    public Map<String, String> getPasswdBegin(String userName, String pcIMEI) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pcIMEI)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取密码失败:参数不合法", new String[]{userName, pcIMEI});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        // A fresh SM2 key pair is made per request. Entry 1 is sent Base64-encoded as sm2pubkey,
        // and entry 0 is cached under PC_PASSWD_DECODE_KEY for getPasswdFinal to decrypt with. A
        // later getPasswdBegin writes a new key under the same cache name.
        SM2 sm2 = new SM2();
        SparseArray<byte[]> keyPair = sm2.genKeyPair(null);
        String sm2PubKey = Base64.encodeToString(keyPair.get(1), Base64.NO_WRAP);
        writeCacheData("PC_PASSWD_DECODE_KEY", keyPair.get(0));
        Map<String, String> param = new HashMap<>();
        param.put("username", userName);
        // The PC identifier goes under "pcId" here, unlike "pcimei" in the bind and login-log
        // requests.
        param.put("pcId", pcIMEI);
        param.put("imei", Util.getIdentifier(IMSSdk.mContext));
        param.put("sm2pubkey", sm2PubKey);
        return param;
    }

    public Result getPasswdFinal(JSONObject decode) {
        try {
            Result commonFinal = checkResponseData(decode);
            if (!TextUtils.equals("000000", commonFinal.getResultID())) {
                return commonFinal;
            }
            // Both mdata and mdata2 must be present, since getString throws otherwise, but either
            // may be empty; an empty field skips decryption and contributes an empty string.
            String mdata = decode.getString("mdata");
            byte[] key = (byte[]) readCacheData("PC_PASSWD_DECODE_KEY");
            String mdata1 = "";
            if (!TextUtils.isEmpty(mdata)) {
                byte[] dec1 = Base64.decode(mdata, Base64.NO_WRAP);
                SM2 sm2 = new SM2();
                // Decrypts with the key cached by getPasswdBegin; the plaintext bytes become a
                // String in the platform default charset.
                byte[] decode1 = sm2.decryptWithoutASN(dec1, key);
                mdata1 = new String(decode1);
            }
            String mdata2_1 = decode.getString("mdata2");
            String mdata2 = "";
            if (!TextUtils.isEmpty(mdata2_1)) {
                byte[] dec2 = Base64.decode(mdata2_1, Base64.NO_WRAP);
                SM2 sm21 = new SM2();
                byte[] decode2 = sm21.decryptWithoutASN(dec2, key);
                mdata2 = new String(decode2);
            }
            // The two parts are joined with a colon, e.g. mdata decrypting to "abc" with an empty
            // mdata2 gives "abc:".
            return new Result(decode.getString("resultcode"), mdata1.concat(":").concat(mdata2));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "获取密码失败:JSON异常", e);
            return new Result("IE1008", decode.toString());
        }
    }

    public Map<String, String> getPushIDBegin(String userName, String pcIMEI) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pcIMEI)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取pushID失败:参数不合法", new String[]{userName, pcIMEI});
            setLatestResult(new Result("IE1013"));
            return null;
        }
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("username", userName);
        httpParams.put("pushid", pcIMEI);
        httpParams.put("imei", Util.getIdentifier(IMSSdk.mContext));
        return httpParams;
    }

    public Result getPushIDFinal(JSONObject decode) {
        try {
            Result commonFinal = checkResponseData(decode);
            if (!TextUtils.equals("000000", commonFinal.getResultID())) {
                return commonFinal;
            }
            // The reply's pushId string becomes the result payload.
            String pushId = decode.getString("pushId");
            return new Result(decode.getString("resultcode"), pushId);
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "获取pushID失败:JSON异常", e);
            return new Result("IE1008", decode.toString());
        }
    }
}
