/*
 * Static entry point that turns MPRequestParams and MPLocationListener callbacks into calls on
 * LBSLocationManagerProxy. Re-geocoding and check-ins go instead to an MPLocationProxy found in
 * the micro-application service registry. Every location request wraps the caller's listener in an
 * LBSLocationListenerWrapper, which converts each LBSLocation to an MPLocation before passing it
 * on. Continuous requests store their wrapper in a static map keyed by the listener's hashCode, so
 * removeUpdatesContinuous must get the same listener to cancel them. One-shot requests keep no
 * wrapper.
 */
package com.alipay.mobile.mpaas;

import android.content.Context;
import android.util.SparseArray;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class MPLocationService {

    private static final String TAG = "MPLocationService";

    /**
     * Maps listener.hashCode() to the wrapper handed to a continuous request. Two listeners with
     * equal hash codes share one slot, and the later put replaces the earlier wrapper.
     */
    private static SparseArray<LBSLocationListenerWrapper> containers = new SparseArray<LBSLocationListenerWrapper>();

    /**
     * The h5 argument is passed to highAccuracy; the other three arguments go to the matching
     * builder calls.
     */
    public static MPRequestParams continuousLocationParams(String bizType, boolean h5, float minDistance, int callbackInterval) {
        return MPRequestParams.newMPRequestParams().bizType(bizType).highAccuracy(h5).minDistance(minDistance).callbackInterval(callbackInterval).build();
    }

    /**
     * The re-geocode level 5 requested here equals AREALEVEL_DISTRICT().
     */
    private static LBSLocationRequest createLBSLocationRequest() {
        LBSLocationRequest request = new LBSLocationRequest();
        request.setNeedAddress(true);
        request.setCacheTimeInterval(LBSLocationManagerService.LAST_LOCATION_CACHETIME);
        request.setReGeoLevel(5);
        request.setBizType("mpass_mock_bizType");
        return request;
    }

    public static MPRequestParams createOnLocationParams(String bizType, boolean h5) {
        return MPRequestParams.newMPRequestParams().bizType(bizType).highAccuracy(h5).build();

    }

    /**
     * params is dereferenced, so it must not be null. The wrapper is stored before the request so
     * that removeUpdatesContinuous can find it. A null listener still gets a wrapper, which only
     * logs, but that wrapper is not stored and cannot be removed later.
     */
    public static void doRequestContinueLocation(Context mpassQACheckerActivity, MPLocationListener listener, MPRequestParams params) {
        LBSLocationListenerWrapper wrapper = wrapper(listener);
        if (null != listener) {
            containers.put(listener.hashCode(), wrapper);
        }
        LBSLocationManagerProxy.getInstance().requestContinueLocation(mpassQACheckerActivity, wrapper, params.getBizType(), isH5(params.isH5()),
                params.getCallbackInterval(), params.getMinDistance(), params.isHighAccuracy(), params.isNeedSpeed());
    }

    /**
     * Converts the flag to the string form the proxy expects: true gives "T" and false gives "F".
     */
    private static String isH5(boolean mpass) {
        if (mpass) {
            return "T";
        }
        return "F";
    }

    /**
     * Looks the proxy up again on every call and returns whatever its doRequestGeo produces for
     * the given type.
     */
    public static ReGeocodeResult doRequestGeo(MPRequestParams requestParams, MPLocationType type) {
        MPLocationProxy proxy = findLocationProxy();


        return proxy.doRequestGeo(requestParams, type);
    }

    /**
     * Differs from doRequestOnceLocationWithGeo only in the boolean after getOverTime(): false
     * here, true there. No wrapper is stored because a one-shot request has nothing to remove.
     */
    public static void doRequestOnceLocation(Context mpassQACheckerActivity, MPLocationListener listener, MPRequestParams params) {
        LBSLocationManagerProxy.getInstance().requestOnceLocation(mpassQACheckerActivity, wrapper(listener), params.getBizType()
                , isH5(params.isH5()), params.getCacheTime(), params.getOverTime(), false, params.isNeedSpeed(), params.isHighAccuracy(),
                params.isWifiScan(), params.isLocationFromAmapApp());
    }

    public static void doRequestOnceLocationWithGeo(Context mpassQACheckerActivity, MPLocationListener listener, MPRequestParams params) {
        LBSLocationManagerProxy.getInstance().requestOnceLocation(mpassQACheckerActivity, wrapper(listener), params.getBizType()
                , isH5(params.isH5()), params.getCacheTime(), params.getOverTime(), true, params.isNeedSpeed(), params.isHighAccuracy(),
                params.isWifiScan(), params.isLocationFromAmapApp());
    }

    /**
     * Looks the service up by the interface's fully qualified name and casts the result to
     * MPLocationProxy.
     */
    private static MPLocationProxy findLocationProxy() {
        MPLocationProxy proxy = (MPLocationProxy) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MPLocationProxy.class.getName());
        return proxy;
    }

    /**
     * Goes through MPLocation.create, so a null last-known location becomes null here.
     */
    public static MPLocation getLastKnownLocation() {
        return MPLocation.create(LBSLocationManagerProxy.getInstance().getLastKnownLocation(LauncherApplicationAgent.getInstance().getApplicationContext()));
    }

    private static void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

    /**
     * Does nothing for a null listener. The map entry is removed even when no wrapper was found,
     * and the proxy is only called when one was, with a null context.
     */
    public static void removeUpdatesContinuous(MPLocationListener listener) {
        if (listener == null) {
            return;
        }
        LBSLocationListenerWrapper wrapper = containers.get(listener.hashCode());
        containers.remove(listener.hashCode());
        if (wrapper != null) {
            LBSLocationManagerProxy.getInstance().removeUpdatesContinuous(null, wrapper);
        }
    }

    /**
     * Sends a location holding only the two coordinates, always with MPLocationType.AMAP. For
     * example, passing AREALEVEL_CITY() asks for level 4.
     */
    public static ReGeocodeResult doRequestGeo(double latitude, double longitude, int reGeoLeve) {
        MPRequestParams.Builder builder = MPRequestParams.newMPRequestParams();
        LBSLocation lbsLocation = new LBSLocation();
        lbsLocation.setLatitude(latitude);
        lbsLocation.setLongitude(longitude);
        builder.LBSLocation(lbsLocation);
        builder.reGeoLevel(reGeoLeve);

        return doRequestGeo(builder.build(), MPLocationType.AMAP);
    }

    /**
     * Area-level codes for re-geocoding. Continent to town run 1 to 6, while street and
     * street-with-POIs are 10 and 11, so 7 to 9 are not used.
     */
    public static int AREALEVEL_CONTINENT() {
        return 1;
    }

    public static int AREALEVEL_COUNTRY() {
        return 2;
    }

    public static int AREALEVEL_PROVINCE() {
        return 3;
    }

    public static int AREALEVEL_CITY() {
        return 4;
    }

    public static int AREALEVEL_DISTRICT() {
        return 5;
    }

    public static int AREALEVEL_TOWN() {
        return 6;
    }

    public static int AREALEVEL_STREET() {
        return 10;
    }

    public static int AREALEVEL_STREET_WITH_POIS() {
        return 11;
    }

    /**
     * The check-in carries only latitude and longitude; no other location fields are set.
     */
    public static void userCheckIn(double latitude, double longitude, String placeId) {
        LBSLocation lbsLocation = new LBSLocation();
        lbsLocation.setLatitude(latitude);
        lbsLocation.setLongitude(longitude);
        MPLocationProxy proxy = findLocationProxy();
        proxy.userCheckIn(lbsLocation, placeId);
    }

    /**
     * Passes the proxy's last-known LBSLocation to the check-in exactly as returned, without the
     * MPLocation conversion.
     */
    public static void userCheckInWithLastKnownLocation(String placeId) {
        LBSLocation lbsLocation = LBSLocationManagerProxy.getInstance().getLastKnownLocation(LauncherApplicationAgent.getInstance().getApplicationContext());
        MPLocationProxy proxy = findLocationProxy();
        proxy.userCheckIn(lbsLocation, placeId);
    }

    /**
     * Adapts an MPLocationListener to LBSLocationListener. A null listener is allowed, in which
     * case both callbacks only write a trace log line.
     */
    public static class LBSLocationListenerWrapper implements LBSLocationListener {

        private final MPLocationListener listener;

        public LBSLocationListenerWrapper(MPLocationListener mpLocationListener) {
            this.listener = mpLocationListener;
        }

        @Override
        public void onLocationUpdate(LBSLocation location) {
            if (listener == null) {
                log("lbs listener is null");
            } else {
                // Each update is converted with MPLocation.create, so a null LBSLocation reaches
                // the listener as null.
                listener.onLocationUpdate(MPLocation.create(location));
            }
        }

        @Override
        public void onLocationFailed(int errorCode) {
            if (listener == null) {
                log("lbs listener is null");
            } else {
                listener.onLocationFailed(errorCode);
            }
        }
    }

    /**
     * Builds a new wrapper on every call. Two requests with the same listener therefore get
     * distinct wrappers, and only the one stored in containers can be removed.
     */
    private static LBSLocationListenerWrapper wrapper(MPLocationListener listener) {
        return new LBSLocationListenerWrapper(listener);
    }
}
