/*
 * Stand-in for the mPaaS LBS bundle's location-SDK wrapper (AMap; mPaaS LBS is not served): hands a
 * one-shot request on to Android's LocationManager. Error codes are AMap's: 12 no location permission,
 * 13 no provider available, 14 no fix within the request's time.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceLocationWithGpsParam;

public final class LBSLocationManager {
    private static final LBSLocationManager INSTANCE = new LBSLocationManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LBSLocationManager getInstance() {
        return INSTANCE;
    }

    public void startOnceLocation(LBSLocationInnerListener listener, LBSOnceLocation.LBSOnceLocationParam param) {
        String[] providers = param.locationMode == 0
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        locate(listener, providers, param.overTime, param.locationMode);
    }

    public void startOnceLocationWithGps(LBSLocationInnerListener listener, LBSOnceLocationWithGpsParam param) {
        locate(listener, new String[]{LocationManager.GPS_PROVIDER}, param.mOverTime, 1);
    }

    private void locate(final LBSLocationInnerListener listener, String[] providers, long overTime, final int mode) {
        final LocationManager manager = (LocationManager) LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (!LBSCommonUtil.hasLocationPermission()) {
            listener.onLocationFailed(result(null, 12, mode));
            return;
        }
        String provider = null;
        for (String name : providers) {
            if (provider == null && manager.isProviderEnabled(name)) provider = name;
        }
        if (provider == null) {
            listener.onLocationFailed(result(null, 13, mode));
            return;
        }
        final Runnable[] timeout = new Runnable[1];
        final LocationListener fix = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                handler.removeCallbacks(timeout[0]);
                LBSLocationResult result = result(location, 0, mode);
                result.location = new LBSLocation(location);
                listener.onLocationUpdate(result);
            }
        };
        timeout[0] = new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(fix);
                listener.onLocationFailed(result(null, 14, mode));
            }
        };
        try {
            manager.requestSingleUpdate(provider, fix, Looper.getMainLooper());
            handler.postDelayed(timeout[0], overTime > 0 ? overTime : 30 * 1000L);
        } catch (SecurityException e) {
            listener.onLocationFailed(result(null, 12, mode));
        }
    }

    private static LBSLocationResult result(Location location, int errorCode, int mode) {
        LBSLocationResult result = new LBSLocationResult();
        result.amapLocation = location;
        result.errorCode = errorCode;
        result.locationMode = mode;
        return result;
    }
}
