/*
 * Bridge handler that returns the device location to the page. It checks fine and coarse location
 * permission and requests both if they are missing. Once permission is granted, it starts a
 * location request whose LocationCallback replies through the same function. A refused request is
 * answered with a failure message.
 */
package app.jsbridge;

import android.Manifest;
import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.smallbuer.jsbridge.core.CallBackFunction;

import kotlin.jvm.internal.Intrinsics;
import permission.Callback;
import permission.PermissionRequest;
import permission.PermissionUtils;
import util.ToastUtils;

import java.util.List;

public final class LocationHandler extends BaseBridgeHandler {
    @Override
    public void execute(Context context, String data, final CallBackFunction function){
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        String[] permission={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
        if(!PermissionUtils.isGranted(context, PermissionUtils.flatten(new String[][]{permission}))){//没有定位权限
            PermissionRequest permissionRequest = new PermissionRequest(context);
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            permissionRequest.permissions(new String[][]{permissions});
            permissionRequest.request(new Callback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Location is requested only when all is true. Otherwise the page gets a
                    // failure reply.
                    if (all) {
                        LBSLocationManagerProxy.getInstance().requestLocationUpdates(context,new LocationCallback(LocationHandler.this,function));
                    } else {
                        replyFailure("请手动前往设置开启定位权限",function);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // The toast appears only when never is set, but the page receives the failure
                    // reply in both cases.
                    if (never) {
                        ToastUtils.showInfo("您选择了不再提示，请手动前往设置开启定位权限");
                    }
                    replyFailure("请手动前往设置开启定位权限",function);
                }
            });
        }else{
            // Permission is already held, so location is requested at once. This handler is passed
            // so that LocationCallback can reply through it.
            LBSLocationManagerProxy.getInstance().requestLocationUpdates(context,new LocationCallback(this,function));
        }
    }
}
