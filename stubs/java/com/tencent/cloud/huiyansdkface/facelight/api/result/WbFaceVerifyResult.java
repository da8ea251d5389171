/* Part of the face verification stand-in (see WbCloudFaceVerifySdk): a verification's outcome. */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String sign, liveRate, similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String sign, String liveRate, String similarity, WbFaceError error) {
        this.success = success;
        this.sign = sign;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.error = error;
    }

    public boolean isSuccess() { return success; }

    public String getSign() { return sign; }

    public String getLiveRate() { return liveRate; }

    public String getSimilarity() { return similarity; }

    public WbFaceError getError() { return error; }
}
