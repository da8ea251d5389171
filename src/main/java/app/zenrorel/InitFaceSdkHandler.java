package app.zenrorel;

import android.content.Context;

import com.smallbuer.jsbridge.core.CallBackFunction;

import app.intrinsics.Intrinsics;
import app.jsbridge.BaseBridgeHandler;
import app.utils.AppUtils;

/**
 * Bridge call that initialises the face SDK from a JSON string, after requesting camera
 * permission.
 */
public final class InitFaceSdkHandler extends BaseBridgeHandler {
    @Override
    public void execute(Context context, String str, CallBackFunction callBackFunction) {
        Intrinsics.checkParameter(context, "p0");
        Intrinsics.checkParameter(str, "p1");
        AppUtils.requestPermissions(context, "相机", new String[]{"android.permission.CAMERA"}, new FaceVerifyInitTask(str, context, this, callBackFunction));
    }
}
