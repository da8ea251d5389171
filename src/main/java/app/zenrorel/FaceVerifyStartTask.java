/*
 * Starts the face-verification flow when the SDK instance is available, handing results to a
 * FaceVerifyCallback built from the handler, the bridge callback and the constant 4. If
 * getInstance returns null it throws an exception with a fixed message, which is rethrown
 * unchanged, as is anything startWbFaceVerifySdk throws.
 */
package app.zenrorel;

import android.content.Context;

import com.smallbuer.jsbridge.core.CallBackFunction;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;

import app.face.FaceVerifyCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FaceVerifyStartTask extends Lambda implements Function0 {
    public final Context context;
    public final CallBackFunction callback;
    public final StartFaceSdkHandler handler;

    @Override
    public Object invoke() {
        try {
            // The check guards only against a null instance; getInstance is then called again to
            // start the flow.
            if (WbCloudFaceVerifySdk.getInstance() != null) {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this.context, new FaceVerifyCallback(this.handler, this.callback, 4));
                return Unit.INSTANCE;
            }
            throw new Exception("请先初始化SDK");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public FaceVerifyStartTask(Context context, StartFaceSdkHandler startFaceSdkHandler, CallBackFunction func) {
        // Arity 0 lets the task stand in for a no-argument Kotlin function.
        super(0);
        this.context = context;
        this.handler = startFaceSdkHandler;
        this.callback = func;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
