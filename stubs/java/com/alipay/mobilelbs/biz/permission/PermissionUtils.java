/*
 * Stand-in for the mPaaS LBS bundle's permission guide (not served): with the location switch off it opens
 * the system's location settings; the app permission itself is asked for by the app's own pages.
 */
package com.alipay.mobilelbs.biz.permission;

import android.content.Intent;
import android.provider.Settings;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class PermissionUtils {
    public static void tryRequestPermission(boolean gpsSwitchOpen, String bizType) {
        if (!gpsSwitchOpen) {
            LauncherApplicationAgent.getInstance().getApplicationContext().startActivity(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
