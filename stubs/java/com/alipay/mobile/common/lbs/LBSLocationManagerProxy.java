/*
 * Stand-in for mPaaS's LBSLocationManagerProxy (mPaaS LBS is not served). A one-shot request runs the LBS
 * bundle's LBSOnceLocationModule (cache first, then the location SDK, whose stand-in hands on to Android's
 * LocationManager); continuous updates go to LocationManager directly. Callbacks come on the main looper.
 */
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobilelbs.biz.core.LBSOnceLocationModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LBSLocationManagerProxy {
    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();
    private static final long DEFAULT_OVER_TIME = 30 * 1000L;
    private final Map<LBSLocationListener, LocationListener> continuous = new ConcurrentHashMap<>();

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    /** One fix for the listener, answered from a recent cached fix when there is one. */
    public void requestLocationUpdates(Context context, LBSLocationListener listener) {
        requestOnceLocation(context, listener, "", "F", LBSLocationManagerService.LAST_LOCATION_CACHETIME,
                DEFAULT_OVER_TIME, false, false, true, false, false);
    }

    public void requestOnceLocation(Context context, LBSLocationListener listener, String bizType, String isH5,
            long cacheTime, long overTime, boolean needAddress, boolean needSpeed, boolean highAccuracy,
            boolean wifiScan, boolean fromAmapApp) {
        LBSLocationRequest request = request(bizType, cacheTime);
        request.setTimeOut(overTime);
        request.setNeedAddress(needAddress);
        request.setNeedSpeed(needSpeed);
        request.setHighAccuracy(highAccuracy);
        request.getExtraInfo().put("isH5", isH5);
        request.getExtraInfo().put(LBSOnceLocationModule.EXTRA_INFO_LOCATION_LATEST_KEY, wifiScan);
        request.getExtraInfo().put("LOCATION_FROM_AMAP_APP", fromAmapApp);
        new LBSOnceLocationModule(request, listener, System.currentTimeMillis()).startLocation();
    }

    public LBSLocation getLastKnownLocation(Context context) {
        return new LBSOnceLocationModule(request("", Long.MAX_VALUE), null, System.currentTimeMillis()).getLastKnownLocation();
    }

    public void requestContinueLocation(Context context, final LBSLocationListener listener, String bizType, String isH5,
            long callbackInterval, float minDistance, boolean highAccuracy, boolean needSpeed) {
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationUpdate(new LBSLocation(location));
            }
        };
        LocationManager manager = locationManager();
        String provider = highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            manager.requestLocationUpdates(provider, callbackInterval, minDistance, androidListener, Looper.getMainLooper());
            continuous.put(listener, androidListener);
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onLocationFailed(LBSCommonUtil.hasLocationPermission() ? 13 : 12);
        }
    }

    public void removeUpdatesContinuous(Context context, LBSLocationListener listener) {
        LocationListener androidListener = continuous.remove(listener);
        if (androidListener != null) locationManager().removeUpdates(androidListener);
    }

    private static LBSLocationRequest request(String bizType, long cacheTime) {
        LBSLocationRequest request = new LBSLocationRequest();
        request.setBizType(bizType);
        request.setCacheTimeInterval(cacheTime);
        request.setmCallBackHandler(new Handler(Looper.getMainLooper()));
        return request;
    }

    private static LocationManager locationManager() {
        return (LocationManager) LauncherApplicationAgent.getInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
