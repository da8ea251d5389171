/* Stand-in for the mPaaS LBS bundle's MPPermissionUtils (not served): whether the manifest asks for location. */
package com.alipay.mobilelbs.biz.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Arrays;

public final class MPPermissionUtils {
    public static boolean isPermissionDefined() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).contains(Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
