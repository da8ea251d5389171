/*
 * Bridge handler that requests camera permission and passes along a FaceVerifyInitTask carrying
 * the JSON parameter, the context, itself and the callback, so SDK initialization and its reply
 * happen inside that task.
 */
package app.zenrorel;

import android.Manifest;
import android.content.Context;

import com.smallbuer.jsbridge.core.CallBackFunction;

import kotlin.jvm.internal.Intrinsics;
import app.jsbridge.BaseBridgeHandler;
import app.utils.AppUtils;

public final class InitFaceSdkHandler extends BaseBridgeHandler {
    @Override
    public void execute(Context context, String str, CallBackFunction callBackFunction) {
        Intrinsics.checkNotNullParameter(context, "p0");
        Intrinsics.checkNotNullParameter(str, "p1");
        AppUtils.requestPermissions(context, "相机", new String[]{Manifest.permission.CAMERA}, new FaceVerifyInitTask(str, context, this, callBackFunction));
    }
}
