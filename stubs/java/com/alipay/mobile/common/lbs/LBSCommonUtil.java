/* Stand-in for mPaaS's LBSCommonUtil (mPaaS LBS is not served): location permission, location switch, Wi-Fi BSSIDs. */
package com.alipay.mobile.common.lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;

public final class LBSCommonUtil {
    public static boolean hasLocationPermission() {
        Context context = context();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppPermissionOPen() {
        return hasLocationPermission();
    }

    public static boolean isGpsSwitchOPen() {
        return LocationManagerCompat.isLocationEnabled((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
    }

    public static List<String> getBssidList(int max) {
        List<String> bssids = new ArrayList<>();
        for (ScanResult result : ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).getScanResults()) {
            if (bssids.size() < max) bssids.add(result.BSSID);
        }
        return bssids;
    }

    private static Context context() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
