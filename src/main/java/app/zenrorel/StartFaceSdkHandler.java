/*
 * Bridge handler that requests camera permission and passes along a FaceVerifyStartTask; the
 * string parameter is null-checked but not otherwise used, and results reach the callback through
 * FaceVerifyCallback.
 */
package app.zenrorel;

import android.Manifest;
import android.content.Context;

import com.smallbuer.jsbridge.core.CallBackFunction;

import kotlin.jvm.internal.Intrinsics;
import app.jsbridge.BaseBridgeHandler;
import app.utils.AppUtils;

public final class StartFaceSdkHandler extends BaseBridgeHandler {
    @Override
    public void execute(Context context, String str, CallBackFunction callBackFunction) {
        Intrinsics.checkNotNullParameter(context, "p0");
        Intrinsics.checkNotNullParameter(str, "p1");
        AppUtils.requestPermissions(context, "相机", new String[]{Manifest.permission.CAMERA}, new FaceVerifyStartTask(context, this, callBackFunction));
    }
}
