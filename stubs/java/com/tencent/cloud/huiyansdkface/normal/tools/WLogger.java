/* Part of the face verification stand-in (see facelight.api.WbCloudFaceVerifySdk): its log. */
package com.tencent.cloud.huiyansdkface.normal.tools;

import android.util.Log;

public final class WLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
