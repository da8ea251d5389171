/* Part of the face verification stand-in (see WbCloudFaceVerifySdk). */
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    /** How liveness is checked; GRADE picks it by the device. */
    public enum Mode {
        GRADE
    }
}
