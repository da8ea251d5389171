/*
 * Stand-in for the mPaaS LBS bundle's LBSUtil (mPaaS LBS is not served): delivery to the caller's handler,
 * the background pool, error results, and the SDK cache check (here: Android's last known fixes).
 */
package com.alipay.mobilelbs.biz.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.lbs.resident.ResidentResult;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LBSUtil {
    public static final int LOCATION_ERROR_CODE_TIMEOUT = 70;
    public static final int LOCATION_ERROR_CODE_CACHE_NULL = 71;
    public static final int LOCATION_ERROR_CODE_NO_APP_AUTH = 72;
    public static final int LOCATION_ERROR_CODE_NO_GPS_AUTH = 73;
    public static final int LOCATION_ERROR_CODE_NO_APP_AND_GPS_AUTH = 74;
    public static final int WIFI_LOCATION_ERROR_NOWIFI = 81;
    public static final int WIFI_LOCATION_ERROR_SWITCH = 82;
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Puts the newest of Android's last known fixes into the cache when it is newer than the cached one. */
    public static void checkAMapCache(Context context) {
        if (!LBSCommonUtil.hasLocationPermission()) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) { // a provider the granted permission does not cover
                continue;
            }
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
        }
        LBSLocation cached = CacheManager.getInstance().getLBSLocationFromCache(Long.MAX_VALUE);
        if (newest != null && (cached == null || cached.getLocalTime() < newest.getTime())) {
            CacheManager.getInstance().addLBSLocationToCache(new LBSLocation(newest));
        }
    }

    public static void startThreadInThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void onLocationUpdate(Handler handler, final OnLBSLocationListener listener, final LBSLocation location) {
        if (listener != null) post(handler, new Runnable() {
            @Override
            public void run() {
                listener.onLocationUpdate(location);
            }
        });
    }

    public static void onLocationFailed(Handler handler, final OnLBSLocationListener listener, final LBSLocationResult error) {
        if (listener != null) post(handler, new Runnable() {
            @Override
            public void run() {
                listener.onLocationFailed(error.errorCode);
            }
        });
    }

    public static LBSLocationResult initLBSLocationErrorResult(int errorCode) {
        return initLBSLocationErrorResult(null, errorCode);
    }

    public static LBSLocationResult initLBSLocationErrorResult(Location sdkLocation, int errorCode) {
        LBSLocationResult result = new LBSLocationResult();
        result.amapLocation = sdkLocation;
        result.errorCode = errorCode;
        return result;
    }

    public static boolean isH5(Map<String, Object> extraInfo, boolean fromListener) {
        return fromListener || extraInfo != null && "T".equals(extraInfo.get("isH5"));
    }

    public static void initPageUrlAndRequestSource(LBSLocationRequest request, LBSOnceResultParam param) {
        Map<String, Object> extraInfo = request.getExtraInfo();
        if (extraInfo == null) return;
        param.pageUrl = (String) extraInfo.get("pageUrl");
        param.requestSource = (String) extraInfo.get("requestSource");
    }

    public static LBSLocation initLBSLocationFromResidentResult(ResidentResult result) {
        LBSLocation location = new LBSLocation();
        location.setLatitude(result.latitude);
        location.setLongitude(result.longitude);
        location.setLocalTime(System.currentTimeMillis());
        return location;
    }

    private static void post(Handler handler, Runnable runnable) {
        if (handler == null) runnable.run();
        else handler.post(runnable);
    }
}
