/*
 * Stand-in for Tencent Cloud's face verification SDK (it works the camera). initSdk takes the order's
 * InputData (Bundle "inputData"); with every field given it logs in, otherwise it fails with the missing
 * field. startWbFaceVerifySdk after a login, with the CAMERA permission granted, finishes with a success: this
 * stand-in's camera always sees a live face matching the order (liveRate and similarity "100"), signed with
 * SHA-1 of orderNo, faceId and nonce; without a login or the permission it finishes with the error.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData input;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Login here only checks that each field is non-empty and answers synchronously, so a wrong
     * sign or licence still logs in; Tencent's SDK sends these fields to its server and answers
     * later.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData in = (InputData) data.getSerializable("inputData");
        String[][] fields = in == null ? new String[][]{{"inputData", null}} : new String[][]{{"faceId", in.faceId},
                {"orderNo", in.orderNo}, {"appId", in.appId}, {"apiVersion", in.apiVersion}, {"nonce", in.nonce},
                {"userId", in.userId}, {"sign", in.sign}, {"licence", in.licence}};
        for (String[] field : fields) {
            if (TextUtils.isEmpty(field[1])) {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数有误", field[0] + " is empty"));
                return;
            }
        }
        input = in;
        listener.onLoginSuccess();
    }

    /**
     * This stub finishes at once on the caller's thread and opens no page, whereas the real SDK
     * first shows its own camera screen for the face check.
     */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        InputData in = input;
        if (in == null) {
            listener.onFinish(new WbFaceVerifyResult(false, null, null, null,
                    new WbFaceError("WBFaceErrorDomainParams", "11001", "未登录", "initSdk has not succeeded")));
        } else if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listener.onFinish(new WbFaceVerifyResult(false, null, null, null,
                    new WbFaceError("WBFaceErrorDomainNativeProcess", "41002", "权限异常，未获取相机权限", "CAMERA denied")));
        } else {
            listener.onFinish(new WbFaceVerifyResult(true, sha1(in.orderNo + in.faceId + in.nonce), "100", "100", null));
        }
    }

    public void release() {
        input = null;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class InputData implements Serializable {
        public final String faceId, orderNo, appId, apiVersion, nonce, userId, sign, licence;
        public final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String apiVersion, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.apiVersion = apiVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
