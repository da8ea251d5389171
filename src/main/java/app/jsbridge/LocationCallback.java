/*
 * Listener handed to the location service for one bridge request. It forwards either a failure
 * code or a location fix to the LocationHandler's reply helpers, answering through the callback
 * captured at creation.
 */
package app.jsbridge;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.smallbuer.jsbridge.core.CallBackFunction;

import kotlin.jvm.internal.Intrinsics;

public final class LocationCallback implements LBSLocationListener {
    public final CallBackFunction callback;
    public final LocationHandler handler;

    public LocationCallback(LocationHandler handler, CallBackFunction callback){
        this.handler=handler;
        this.callback=callback;
    }
    //定位失败回调
    @Override
    public void onLocationFailed(int errCode) {
        handler.replyFailure(errCode,callback);
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation){
            Intrinsics.checkNotNullParameter(lbsLocation, "lbsLocation");
        handler.replySuccess(lbsLocation,callback);
    }
}
