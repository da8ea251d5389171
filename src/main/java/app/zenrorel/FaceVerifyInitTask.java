/*
 * Passed to the camera permission request as the action to run: it parses the bridge's JSON
 * parameters into a FaceVerifyBean, packs them into a Bundle of SDK input data and fixed UI
 * options, and calls initSdk with a FaceLoginListener that replies through the handler and
 * callback. A JSON that parses to null raises an exception with a fixed message instead, and any
 * throwable from parsing or initSdk is rethrown unchanged to whoever invokes the task.
 */
package app.zenrorel;

import android.content.Context;
import android.os.Bundle;

import com.smallbuer.jsbridge.core.CallBackFunction;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.braratra.cjhx.bean.FaceVerifyBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import json.JsonParser;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Extending Kotlin's Lambda with Function0 lets the task be passed where a no-argument Kotlin
 * function is expected.
 */
public final class FaceVerifyInitTask extends Lambda implements Function0 {
    public final Context context;
    public final CallBackFunction callback;
    public final String params;
    public final InitFaceSdkHandler handler;

    @Override
    public Object invoke() {
        try {
            String json = params;
            Intrinsics.checkNotNullParameter(json, "json");
            FaceVerifyBean bean = JsonParser.getInstance().fromJson(json, FaceVerifyBean.class);
            if (bean != null) {
                Bundle bundle = new Bundle();
                // Mode GRADE is fixed here; every other InputData field comes straight from the
                // bean, in the order the SDK constructor takes them.
                bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                        bean.getFaceId(),
                        bean.getOrderNo(),
                        bean.getAppId(),
                        bean.getApiVersion(),
                        bean.getNonce(),
                        bean.getUserId(),
                        bean.getSign(),
                        FaceVerifyStatus.Mode.GRADE,
                        bean.getLicence()
                ));
                bundle.putString("colorMode", "white");
                bundle.putString("customerTipsInUpload", "已提交审核，请等待结果");
                bundle.putInt("uiType", 1);
                bundle.putString("compareType", "idCard");
                Boolean videoUpload = bean.getVideoUpload();
                // The three optional flags default to false when the bean leaves them null; for
                // example, a bean with no videoCheck value gives videoCheck=false in the Bundle.
                bundle.putBoolean("videoUpload", videoUpload != null ? videoUpload : false);
                Boolean videoCheck = bean.getVideoCheck();
                bundle.putBoolean("videoCheck", videoCheck != null ? videoCheck : false);
                Boolean playVoice = bean.getPlayVoice();
                bundle.putBoolean("playVoice", playVoice != null ? playVoice : false);
                bundle.putString("customerCamReason", "为保障您的账户安全，将验证您的身份。");
                WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new FaceLoginListener(handler, callback));
                return Unit.INSTANCE;
            }
            throw new Exception("人脸核验参数不能为空");
        } catch (Throwable th) {
            // rethrow passes the original throwable on without wrapping, so the checked exception
            // thrown above escapes invoke unchanged.
            throw rethrow(th);
        }
    }

    public FaceVerifyInitTask(String str, Context context, InitFaceSdkHandler initFaceSdkHandler, CallBackFunction func) {
        // Arity 0 matches Function0.invoke taking no arguments.
        super(0);
        params = str;
        this.context = context;
        this.handler = initFaceSdkHandler;
        this.callback = func;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
