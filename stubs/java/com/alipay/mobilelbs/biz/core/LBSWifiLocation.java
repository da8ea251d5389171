/*
 * Stand-in for the mPaaS LBS bundle's Wi-Fi location (a server lookup of nearby BSSIDs; not served): hands
 * on to Android's network provider, which locates by Wi-Fi and cells, and takes its last fix.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.util.LBSUtil;

public class LBSWifiLocation {
    private final LBSWifiLocationListener listener;

    public LBSWifiLocation(String bizType, LBSWifiLocationListener listener) {
        this.listener = listener;
    }

    public void tryToGetLocationByWifi() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (!((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            listener.onLocationFailed(LBSUtil.WIFI_LOCATION_ERROR_SWITCH);
            return;
        }
        Location fix = LBSCommonUtil.hasLocationPermission()
                ? ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                : null;
        if (fix == null) {
            listener.onLocationFailed(LBSUtil.WIFI_LOCATION_ERROR_NOWIFI);
            return;
        }
        LBSLocation location = new LBSLocation(fix);
        location.setWifiCompensation(true);
        listener.onLocationUpdate(location);
    }
}
