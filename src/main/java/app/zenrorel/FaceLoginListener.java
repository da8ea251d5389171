/*
 * Receives the face-verification SDK's login outcome and reports it to the JavaScript bridge
 * callback through the InitFaceSdkHandler that started initialization. Success replies with the
 * string "success"; failure logs the error, releases the SDK instance, and replies with a
 * WbFaceErrorBean built from the error's domain, code, desc and reason.
 */
package app.zenrorel;

import android.util.Log;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.braratra.cjhx.bean.WbFaceErrorBean;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class FaceLoginListener implements WbCloudFaceVerifyLoginListener {
    /**
     * Bridge callback handed on to the handler's reply methods; this listener never calls it
     * directly.
     */
    public final CallBackFunction callback;
    public final InitFaceSdkHandler handler;

    public FaceLoginListener(InitFaceSdkHandler initFaceSdkHandler, CallBackFunction callBackFunction) {
        this.handler = initFaceSdkHandler;
        this.callback = callBackFunction;
    }


    @Override
    public void onLoginSuccess() {
        this.handler.replySuccess("success", this.callback);
    }


    @Override // com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
    public void onLoginFailed(WbFaceError wbFaceError) {
        Intrinsics.checkNotNullParameter(wbFaceError, "error");
        Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>err--" + wbFaceError);
        WbCloudFaceVerifySdk.getInstance().release();
        String domain = wbFaceError.getDomain();
        // Each error field is checked for null in turn; a null domain, code, desc or reason throws
        // before any failure reply is sent, though the SDK has already been released by then.
        Intrinsics.checkNotNullExpressionValue(domain, "error.domain");
        String code = wbFaceError.getCode();
        Intrinsics.checkNotNullExpressionValue(code, "error.code");
        String desc = wbFaceError.getDesc();
        Intrinsics.checkNotNullExpressionValue(desc, "error.desc");
        String reason = wbFaceError.getReason();
        Intrinsics.checkNotNullExpressionValue(reason, "error.reason");
        this.handler.replyFailure(new WbFaceErrorBean(domain, code, desc, reason), this.callback);
    }
}
