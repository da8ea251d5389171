/*
 * Turns the face SDK's final result into a bridge reply: onFinish releases the SDK, copies the
 * sign, live rate, similarity and any error into beans, and answers the page through the handler's
 * replySuccess or replyFailure, as isSuccess decides.
 */
package app.face;

import com.braratra.cjhx.bean.WBFaceVerifyResultBean;
import com.braratra.cjhx.bean.WbFaceErrorBean;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import app.jsbridge.BaseBridgeHandler;

/**
 * The end of a face verification: the SDK is released and the page gets a WBFaceVerifyResultBean, as a success
 * or, carrying the SDK's error, as a failure.
 */
public final class FaceVerifyCallback implements WbCloudFaceVerifyResultListener {
    public final BaseBridgeHandler handler;
    public final CallBackFunction callback;
    public final int mode;

    public FaceVerifyCallback(BaseBridgeHandler handler, CallBackFunction callback, int mode) {
        this.handler = handler;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        // The SDK is released before anything is read; every later read uses result, not the SDK.
        WbCloudFaceVerifySdk.getInstance().release();
        WbFaceError error = result.getError();
        // text turns null strings into "", so these three fields are never null in the bean; a
        // null error gives a null error bean.
        WBFaceVerifyResultBean bean = new WBFaceVerifyResultBean(result.isSuccess(), text(result.getSign()), text(result.getLiveRate()),
                text(result.getSimilarity()), error == null ? null : new WbFaceErrorBean(error.getDomain(), error.getCode(), error.getDesc(), error.getReason()));
        // Both branches send the same bean; only the reply type tells the page whether
        // verification passed.
        if (result.isSuccess()) {
            handler.replySuccess(bean, callback);
        } else {
            handler.replyFailure(bean, callback);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
