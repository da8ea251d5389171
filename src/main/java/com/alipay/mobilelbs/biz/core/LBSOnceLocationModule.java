/*
 * Runs one location request for an OnLBSLocationListener. startLocation reads the low four bits of
 * the request rule and either answers from cache alone, or reads the cache and then asks
 * LBSLocationManager for a live fix. A failed live fix may fall back to Wi-Fi, to Wi-Fi racing
 * GPS, or to a resident location. A successful primary or Wi-Fi fix may be corrected by an
 * optimize RPC on a pool thread before it is cached and delivered. Every outcome fills the shared
 * mResultParam, checks the TimeOutTracker, calls the listener through LBSUtil on the request's
 * handler and prints the log record. The constructor runs initParam, and setFromInner has to be
 * called before startLocation for it to suppress the tracker and the log.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.lbs.LBSRequestRule;
import com.alipay.mobile.common.lbs.resident.ResidentParam;
import com.alipay.mobile.common.lbs.resident.ResidentResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceLocationWithGpsParam;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.fulllink.MPFullLinkWrapper;
import com.alipay.mobilelbs.biz.mpaas.MPLocationReportWrapper;
import com.alipay.mobilelbs.biz.permission.MPPermissionUtils;
import com.alipay.mobilelbs.biz.permission.PermissionUtils;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.biz.util.TimeOutTracker;
import com.alipay.mobilelbs.rpc.locateoptimize.LocateOptimizeService;
import com.alipay.mobilelbs.rpc.locateoptimize.req.LocateOptimizeRequestPB;
import com.alipay.mobilelbs.rpc.locateoptimize.resp.LocateOptimizeResponsePB;

import java.util.Map;

/**
 * One instance serves one request: the result record and the compensation race flag belong to that
 * request, and nothing resets them, so a second startLocation on the same instance starts with the
 * old state.
 */
public class LBSOnceLocationModule {

    private static final String TAG = "LBSOnceLocationModule";

    /**
     * Extra-info key whose Boolean value, read by isWaitScanWifi, becomes the Wi-Fi scan flag of
     * the once-location parameter; a missing key or null value means false.
     */
    public static final String EXTRA_INFO_LOCATION_LATEST_KEY = "EXTRA_INFO_LOCATION_LATEST";

    /**
     * Guards compensationBackFlag so the Wi-Fi and GPS listeners of the compensation race read and
     * set it as a single step.
     */
    private Object              compensationLock                 = new Object();

    private Context             mContext;
    private LBSLocationManager  mLocationManager;

    private CacheManager        mCacheManager;

    /**
     * Caller-supplied start time in milliseconds, the base of every interval that getIntervalTime
     * writes into the record.
     */
    private long                mStartTime;

    private LBSLocationRequest  mLocationRequest;
    private LBSOnceResultParam  mResultParam;

    private OnLBSLocationListener           mOnLBSLocationListener;
    /**
     * Listener handed to LBSLocationManager for the primary once-location; assigned in
     * requestOnceLocationFromLBS.
     */
    private LBSLocationInnerListener        mLBSLocationListener;

    /**
     * Created only for the outer module in startTimeoutTracker; it stays null on the cache-only
     * path and for inner modules, and isLocationTimeout then reports false.
     */
    private TimeOutTracker      mTimeOutTracker;
    /**
     * Optimize decision read by isNeedOptimize: empty lets the config whitelist decide, "T" forces
     * the RPC, any other value skips it; Wi-Fi and GPS compensation set "F".
     */
    private String              mOptimize;
    /**
     * AMap error code copied from mResultParam.mErrorCode when a compensation path takes over, so
     * onListenerCallBack can write it back into the record; cleared on a primary success.
     */
    private String              mAmapErrorCode;

    /**
     * When true the module starts no timeout tracker, never reports a timeout and prints no log
     * record.
     */
    private boolean             isFromInner;

    /**
     * Snapshot of the EXTRA_INFO_LOCATION_LATEST_KEY extra, taken in initParam and passed on as
     * the Wi-Fi scan flag.
     */
    private boolean isWaitScanWifi;

    /**
     * Race state for Wi-Fi plus GPS compensation: 0 means no leg has finished, 1 means the first
     * finisher succeeded and 2 means it failed. Only getCompensationFlag changes it, and only away
     * from 0.
     */
    private int compensationBackFlag = 0;

    public LBSOnceLocationModule(LBSLocationRequest locationRequest, OnLBSLocationListener onLBSLocationListener, long startTime) {
        // Passes a null result record so that initParam builds one from the request.
        this(locationRequest, onLBSLocationListener, null, startTime);
    }

    public LBSOnceLocationModule(LBSLocationRequest locationRequest, OnLBSLocationListener onLBSLocationListener,
            LBSOnceResultParam resultParam, long startTime) {
        this.mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        this.mLocationManager = LBSLocationManager.getInstance();
        this.mCacheManager = CacheManager.getInstance();
        this.mLocationRequest = locationRequest;
        this.mOnLBSLocationListener = onLBSLocationListener;
        this.mStartTime = startTime;
        this.mResultParam = resultParam;
        this.isFromInner = false;
        // Both start empty, so optimization is decided by the whitelist unless a compensation path
        // changes mOptimize.
        this.mOptimize = "";
        this.mAmapErrorCode = "";

        // initParam reads mLocationRequest and mOnLBSLocationListener, so it has to run after they
        // are assigned.
        this.initParam();
    }

    private int changeStringToIntError(String errorcode) {
        // Any unparsable code becomes -1: "12" gives 12, while null, empty or "1a" give -1 after a
        // trace log.
        int ret = -1;
        try {
            ret = Integer.parseInt(errorcode);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, "changeStringToIntError, errorcode=" + errorcode);
        }
        return ret;
    }

    /**
    * 需要进行补偿的话，则进行gps定位
    */
    private void compensationLocationWithGps(){
        // Starts the GPS leg of the compensation race; its listener shares compensationBackFlag
        // with the Wi-Fi listener built in tryToGetLocationWithWifiAndGps.
        LoggerFactory.getTraceLogger().info(TAG, "compensationLocationWithGps, start");
        mLocationManager.startOnceLocationWithGps(initGpsLBSLocationInnerListener(), initGpsLBSOnceLocationParam());
    }

    private LocateOptimizeResponsePB doNeedOptimizeRequest(String appKey, double accuracy, double latitude, double longitude) {
        // Sends the reported fix, the device identifiers and the BSSID list from getBssidList(10)
        // to the optimize RPC and returns its response. Any throwable, including a failed service
        // lookup, yields null, which the runnable treats as a failed optimization.
        try{
            LocateOptimizeResponsePB responsePB = null;
            RpcService mRpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(RpcService.class.getName());
            LocateOptimizeService locateOptimizeService = mRpcService.getPBRpcProxy(LocateOptimizeService.class);

            LocateOptimizeRequestPB locateOptimizeRequestPB = new LocateOptimizeRequestPB();
            locateOptimizeRequestPB.appKey = appKey;
            locateOptimizeRequestPB.accuracy = accuracy;
            locateOptimizeRequestPB.latitude = latitude;
            locateOptimizeRequestPB.longitude = longitude;
            locateOptimizeRequestPB.utdid = DeviceInfo.getInstance().getmDid();
            locateOptimizeRequestPB.imei =  DeviceInfo.getInstance().getImei();
            locateOptimizeRequestPB.os = "android";
            locateOptimizeRequestPB.bssids = LBSCommonUtil.getBssidList(10);

            responsePB = locateOptimizeService.locate(locateOptimizeRequestPB);

            return responsePB;

        }catch (Throwable e){
            LoggerFactory.getTraceLogger().info(TAG, "error, doNeedOptimizeRequest=" + e);
        }
        return null;
    }

    private int getCompensationFlag(boolean isSetGdFlag){
        // Check-and-set under the lock: the first caller gets 0 and stores 1 if it succeeded or 2
        // if it failed, and every later caller gets that stored value without changing it.
        // Example: Wi-Fi fails first (gets 0, flag becomes 2) and stays silent; GPS then gets 2
        // and either delivers its fix or reports the failure.
        synchronized(compensationLock){
            if(compensationBackFlag != 0){
                return compensationBackFlag;
            }

            if(isSetGdFlag){
                compensationBackFlag = 1;
            }else{
                compensationBackFlag = 2;
            }
            return 0;
        }
    }

    /**
     * Elapsed milliseconds since the caller's start time, e.g. a start of 1000 and a current time
     * of 1450 give 450.
     */
    private long getIntervalTime() {
        return System.currentTimeMillis() - mStartTime;
    }

    private LBSLocation getLBSLocationListFromCache(long cacheTime) {
        LoggerFactory.getTraceLogger().info(TAG, "getLBSLocationListFromCache, interval=" + cacheTime);
        // Refreshes from the AMap cache before reading, then tags any hit with setCache(true).
        LBSUtil.checkAMapCache(mContext);
        LBSLocation location = mCacheManager.getLBSLocationFromCache(cacheTime);
        if (location != null) {
            location.setCache(true);
        }
        return location;
    }

    private LBSLocationInnerListener initGpsLBSLocationInnerListener(){
        return new LBSLocationInnerListener() {
            @Override
            public void onLocationUpdate(LBSLocationResult lbsLocationResult) {
                // A GPS success is delivered when it finishes first (0) or when Wi-Fi finished
                // first with a failure (2). If Wi-Fi already succeeded (1), the GPS fix is dropped
                // and not cached.
                int gpsFlag = getCompensationFlag(true);
                if(gpsFlag == 0 || gpsFlag == 2){
                    wrapLBSLocationUpdateWithGps(lbsLocationResult);
                }
            }

            @Override
            public void onLocationFailed(LBSLocationResult lbsLocationResult) {
                int gpsFlag = getCompensationFlag(false);
                if(gpsFlag == 0 || gpsFlag == 1){
                    // 另一路补偿定位已有结果或尚未返回，由其负责回调
                    return;
                }
                // Reached only when Wi-Fi failed first, so this is the one failure report of the
                // race.
                wrapLBSLocationFailedWithGps(lbsLocationResult);
            }
        };
    }

    private LBSOnceLocationWithGpsParam initGpsLBSOnceLocationParam(){
        // Carries the biz type, H5 flag, cache interval and timeout into the GPS request; unlike
        // initLBSOnceLocationParam it sets no location mode, speed, Wi-Fi scan or AMap-app flag.
        LBSOnceLocationWithGpsParam onceLocationParam = new LBSOnceLocationWithGpsParam();
        onceLocationParam.mBizType = mResultParam.mBizType;
        onceLocationParam.isH5 = mResultParam.isH5;
        onceLocationParam.mCacheTime = mLocationRequest.getCacheTimeInterval();
        onceLocationParam.mOverTime = mLocationRequest.getTimeOut();
        return onceLocationParam;
    }
    
    private LBSLocationInnerListener initLBSLocationInnerListener() {
        // Routes the primary once-location outcome into wrapLBSLocationFailed or
        // wrapLBSLocationUpdate.
        return new LBSLocationInnerListener() {

            @Override
            public void onLocationFailed(LBSLocationResult lbsLocationResult) {
                wrapLBSLocationFailed(lbsLocationResult);
            }

            @Override
            public void onLocationUpdate(LBSLocationResult lbsLocationResult) {
                wrapLBSLocationUpdate(lbsLocationResult);
            }
        };
    }

    private LBSOnceLocation.LBSOnceLocationParam initLBSOnceLocationParam() {
        LBSOnceLocation.LBSOnceLocationParam onceLocationParam = new LBSOnceLocation.LBSOnceLocationParam();
        onceLocationParam.bizType = mResultParam.mBizType;
        onceLocationParam.isH5 = mResultParam.isH5;
        onceLocationParam.cacheTime = mLocationRequest.getCacheTimeInterval();
        onceLocationParam.overTime = mLocationRequest.getTimeOut();
        // A high-accuracy request maps to mode 0, any other request to mode 2.
        onceLocationParam.locationMode = mLocationRequest.isHighAccuracy() ? 0 : 2;
        onceLocationParam.isNeedSpeed = mLocationRequest.isNeedSpeed();
        onceLocationParam.isWifiscan = isWaitScanWifi;
        onceLocationParam.sdkLocationFailedisFromAPP = isLocationFromAMapApp();
        return onceLocationParam;
    }

    private Runnable initOptimizeLocationRunnable(final LBSLocation lbsLocation) {
        return new Runnable() {
            @Override
            public void run() {
                // isNeedOptimize reads mOptimize, which wrapLBSLocationUpdate clears and the Wi-Fi
                // path sets to "F" before this runnable is queued.
                boolean isNeedOptimize = isNeedOptimize(lbsLocation.getAccuracy());
                LoggerFactory.getTraceLogger().info(TAG,
                    "initRunnable, latitude=" + lbsLocation.getLatitude() + ",longitude=" + lbsLocation.getLongitude()
                            + ",accuracy=" + lbsLocation.getAccuracy() + ",isCache=" + lbsLocation.isCache()
                            + ",needOptimize=" + isNeedOptimize + ",needAddress=" + false + ",appKey="
                            + mResultParam.mBizType);
                if (isNeedOptimize) {
                    // The RPC's response is assigned directly from the call, so this pool thread
                    // waits for it before anything is cached or delivered.
                    LocateOptimizeResponsePB optimizeResponse = doNeedOptimizeRequest(mResultParam.mBizType,
                        lbsLocation.getAccuracy(), lbsLocation.getLatitude(), lbsLocation.getLongitude());
                    // Only a non-null response with statusCode 200 replaces the fix; otherwise the
                    // original coordinates go on unchanged. The response accuracy is narrowed from
                    // double to float.
                    if (optimizeResponse != null && optimizeResponse.statusCode == 200) {
                        lbsLocation.setLatitude(optimizeResponse.latitude);
                        lbsLocation.setLongitude(optimizeResponse.longitude);
                        lbsLocation.setAccuracy((float) optimizeResponse.accuracy);

                        // Marks the log record as rectified.
                        mResultParam.isRectify = "T";

                        LoggerFactory.getTraceLogger().info(TAG,
                            "initRunnable, optimize latitude:" + optimizeResponse.latitude + ",longitude:"
                                    + optimizeResponse.longitude + ",accuracy:" + optimizeResponse.accuracy);
                    } else {
                        LoggerFactory.getTraceLogger().info(TAG, "initRunnable, optimize failed");
                    }
                }

                // The order is: correct, stamp the current time, cache, optionally upload, then
                // call back, so the cache and the listener get the same corrected fix.
                lbsLocation.setLocalTime(System.currentTimeMillis());
                mCacheManager.addLBSLocationToCache(lbsLocation);
                // Only fixes flagged as Wi-Fi compensation are uploaded; the boolean says whether
                // the biz type is "reportDeviceLocation".
                if(lbsLocation.isWifiCompensation()){
                    MPLocationReportWrapper.uploadLocation(lbsLocation, "reportDeviceLocation".equals(mResultParam.mBizType));
                }
                onListenerCallBack(lbsLocation);
            }
        };
    }

    private void initParam() {
        // A caller-supplied record is kept as is; only a null record is built from the request.
        if (mResultParam == null) {
            mResultParam = new LBSOnceResultParam();
            mResultParam.mBizType = mLocationRequest.getBizType();
            // Address lookup is recorded as mode "rpc" when the request needs an address,
            // otherwise as empty.
            mResultParam.mReGeoCodeMode = mLocationRequest.isNeedAddress() ? "rpc" : "";
            mResultParam.mReGeoCodeLevel = mLocationRequest.getReGeoLevel();
            mResultParam.mTimeoutValue = mLocationRequest.getTimeOut();
            mResultParam.mCacheTimeValue = mLocationRequest.getCacheTimeInterval();
            // Records whether the request arrived on the main thread, comparing thread identity
            // with the main Looper's thread.
            mResultParam.mRequestInMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            mResultParam.mRequestRule = mLocationRequest.getRequestRule();
            // A rule of 0 falls back to the cache-and-RPC rule, which startLocation then routes by
            // its low four bits.
            if(mResultParam.mRequestRule == 0){
                mResultParam.mRequestRule = LBSRequestRule.onlyLocationWithCacheAndRpc();
            }
            if (mOnLBSLocationListener != null) {
                String className = mOnLBSLocationListener.getClass().getName();
                // H5 detection also counts a listener whose class name contains "H5Location";
                // without a listener isH5 keeps its default.
                boolean isH5FromListener = className.contains("H5Location");
                mResultParam.isH5 = LBSUtil.isH5(mLocationRequest.getExtraInfo(), isH5FromListener);
            }
            LBSUtil.initPageUrlAndRequestSource(mLocationRequest, mResultParam);
        }

        // Computed for both a new and a caller-supplied record.
        this.isWaitScanWifi = isWaitScanWifi();
    }

    private void initParamOnWifiLocationFailed(int gdErrorCode, int wifiErrorCode) {
        LoggerFactory.getTraceLogger().info(TAG, "initParamOnWifiLocationFailed, biztype=" + mResultParam.mBizType + ", wifiErrorcode=" + wifiErrorCode);
        // Stores the AMap and Wi-Fi codes as strings for the log record.
        mResultParam.mErrorCode = String.valueOf(gdErrorCode);
        mResultParam.mWifiErrorCode = String.valueOf(wifiErrorCode);
        // 无wifi或wifi开关关闭时不记为补偿
        mResultParam.isCompensation = "T";
        boolean isNoWifi = LBSUtil.WIFI_LOCATION_ERROR_NOWIFI == wifiErrorCode;
        boolean isSwitchError = LBSUtil.WIFI_LOCATION_ERROR_SWITCH == wifiErrorCode;
        if(isNoWifi || isSwitchError){
            mResultParam.isCompensation = "F";
        }
    }

    private boolean isAppKeyInOptimizeWhiteList(String appKey, float accuracy) {
        // Both config values are needed. A threshold that does not parse as a float throws, is
        // caught and gives false.
        String accuracyConfig = LBSSwitchConfig.getCONFIG_KEY_LOCATE_OPTIMIZE_ACCURACY();
        LoggerFactory.getTraceLogger().info(TAG, "isAppKeyInOptimizeWhiteList, accuracyConfig=" + accuracyConfig);
        if (TextUtils.isEmpty(accuracyConfig)) {
            return false;
        }
        try {
            if (accuracy <= Float.valueOf(accuracyConfig)) { // 如果精度高于了设定值，则不进行纠偏
                return false;
            }

            // Example: with threshold "100", accuracy 150 goes on to the biz list, while accuracy
            // 80 returns false above.
            String bizConfig = LBSSwitchConfig.getCONFIG_KEY_LOCATE_OPTIMIZE_BIZLIST();
            LoggerFactory.getTraceLogger().info(TAG, "isAppKeyInOptimizeWhiteList, bizConfig=" + bizConfig);
            if (TextUtils.isEmpty(bizConfig)) {
                return false;
            }

            // Entries are compared exactly, without trimming: the list "a, b" matches "a" but not
            // "b".
            String[] configs = bizConfig.split(",");
            if (configs == null || configs.length == 0) {
                return false;
            }
            for (int i = 0; i < configs.length; i++) { // 在白名单中的，需要进行纠偏
                if (TextUtils.equals(appKey, configs[i])) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            return false;
        }
        return false;
    }

    private boolean isBizTypeInWifiWhiteList(){
        String lbsWifiSwitch = LBSSwitchConfig.android_wifi_location_when_no_auth();
        String lbsSwitchBizList = LBSSwitchConfig.android_locate_compensation_bizList();
        LoggerFactory.getTraceLogger().info(TAG, "android_wifi_location_when_no_auth=" + lbsWifiSwitch + ",android_locate_compensation_bizList=" + lbsSwitchBizList);

        // The no-auth switch has to equal exactly "true" and the biz list has to be non-empty;
        // otherwise no biz type qualifies.
        if (TextUtils.isEmpty(lbsSwitchBizList) || TextUtils.isEmpty(lbsWifiSwitch) || !lbsWifiSwitch.equals("true")) {
            return false;
        }

        // Entries are compared with equals, so spaces around the commas prevent a match.
        String[] bizTypeList = lbsSwitchBizList.split(",");

        for(String bizType : bizTypeList){
            if(bizType.equals(this.mResultParam.mBizType)){
                return true;
            }
        }

        return false;
    }

    private boolean isLocationFromAMapApp() {
        try{
            // A missing map, a missing key or a non-Boolean value all give false; the last case
            // goes through the caught ClassCastException.
            Map<String, Object> extraInfo = mLocationRequest.getExtraInfo();
            if(extraInfo == null){
                return false;
            }

            Boolean isFromAmap = (Boolean) extraInfo.get("LOCATION_FROM_AMAP_APP");
            if(isFromAmap == null){
                return false;
            }

            return isFromAmap;
        }catch(Throwable e){
            LoggerFactory.getTraceLogger().info(TAG, "isLocationFromAMapApp, error=" + e);
        }
        return false;
    }

    private boolean isLocationTimeout(){
        // Without a tracker, as for inner modules, this reports false, so those paths always call
        // the listener.
        if(!isFromInner && mTimeOutTracker != null){
            boolean isTimeout = mTimeOutTracker.hasTimeOutExecuted("LBSOnceLocationModule,isLocationTimeout");
            LoggerFactory.getTraceLogger().info(TAG, "isLocationTimeout, biztype=" + mResultParam.mBizType + ",timeout=" + isTimeout);
            return isTimeout;
        }
        return false;
    }

    private boolean isNeedOptimize(float accuracy) {
        // An empty mOptimize defers to the config whitelist for this accuracy; any other value is
        // read as a flag, so "F" never optimizes.
        if (TextUtils.isEmpty(mOptimize)) {
            boolean need = isAppKeyInOptimizeWhiteList(mResultParam.mBizType, accuracy);
            return need;
        }
        return "T".equals(mOptimize);
    }

    private boolean isNeedWifiLocation(int gdErrorCode){
        LoggerFactory.getTraceLogger().info(TAG, "isNeedWifiLocation, errorCode=" + gdErrorCode);
        // Only error code 12 is gated; every other AMap error goes on to compensation. For 12,
        // Wi-Fi is tried when the biz type is in the no-auth Wi-Fi whitelist or the app holds
        // location permission.
        if(gdErrorCode != 12){
            return true;
        }
        if(isBizTypeInWifiWhiteList()){
            LoggerFactory.getTraceLogger().info(TAG, "isNeedWifiLocation, bizType=" + mResultParam.mBizType);
            return true;
        }
        if(LBSCommonUtil.hasLocationPermission()){
            LoggerFactory.getTraceLogger().info(TAG, "isNeedWifiLocation, has permission");
            return true;
        }
        return false;
    }

    private boolean isWaitScanWifi(){
        try{
            boolean isWaitScanWifi = false;
            Map<String, Object> extraInfo = mLocationRequest.getExtraInfo();
            // Starts false, so a missing map keeps false. A null value under the key is skipped,
            // and a non-Boolean value is caught and gives false.
            Boolean isLatest = false;
            if(extraInfo != null){
                isLatest = (Boolean) extraInfo.get(EXTRA_INFO_LOCATION_LATEST_KEY);
            }
            if(isLatest != null){
                isWaitScanWifi = isLatest;
            }
            return isWaitScanWifi;
        }catch(Throwable e){
            LoggerFactory.getTraceLogger().info(TAG, "isWaitScanWifi, error=" + e);
        }
        return false;
    }

    private void locateWithResidentWhenWifiLocationFailed(final int gdErrorCode, final int wifiErrorCode){
        ResidentParam residentParam = new ResidentParam();
        residentParam.bizType = mResultParam.mBizType;
        residentParam.userId = LoggerFactory.getLogContext().getUserId();

        // Without a user id no resident lookup is made, and the plain Wi-Fi failure path reports
        // instead.
        if(TextUtils.isEmpty(residentParam.userId)){
            onWifiLocationFailed(gdErrorCode, wifiErrorCode);
            return;
        }

        LBSResidentLocation lbsResidentLocation = new LBSResidentLocation();
        // The resident result is returned directly, so the lookup runs on the thread of the Wi-Fi
        // failure callback.
        ResidentResult result = lbsResidentLocation.getResidentLocation(residentParam, false);

        // The Wi-Fi failure fields are filled first, so the record shows the failed Wi-Fi attempt
        // even when the resident fallback succeeds.
        initParamOnWifiLocationFailed(gdErrorCode, wifiErrorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;

        mResultParam.isResidentCompensation = "T";

        // Status 100 is the only success. The resident fix is delivered with mode "lbs" and does
        // not pass through the optimize runnable, so it is neither corrected nor cached here.
        if(result != null && result.status == 100){
            mResultParam.isLocationSuccess = mResultParam.mTimeOut ? "F" : "T";
            mResultParam.mLBSLocation = LBSUtil.initLBSLocationFromResidentResult(result);
            mResultParam.mLocationMode = "lbs";
            if (!mResultParam.mTimeOut) {
                LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mResultParam.mLBSLocation);
            }
            printLog();
        }else{
            // A null result is logged as "-1"; the listener gets the original AMap error and
            // location, not the resident status.
            mResultParam.residentCompensationErrorCode = result != null ? String.valueOf(result.status) : "-1";
            if(!mResultParam.mTimeOut){
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener,
                        LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, gdErrorCode));
            }
            printLog();
        }
    }

    private void noAuthErrorCallBack(boolean isAppAuthSuccess, boolean isGpsAuthSuccess) {
        // Mapping: app off and GPS off gives the combined code, app on and GPS off gives the GPS
        // code, app off and GPS on keeps this app code.
        int errorCode = LBSUtil.LOCATION_ERROR_CODE_NO_APP_AUTH;
        if (!isAppAuthSuccess && !isGpsAuthSuccess) {
            errorCode = LBSUtil.LOCATION_ERROR_CODE_NO_APP_AND_GPS_AUTH;
        } else if (!isGpsAuthSuccess) {
            errorCode = LBSUtil.LOCATION_ERROR_CODE_NO_GPS_AUTH;
        }
        this.mResultParam.mErrorCode = String.valueOf(errorCode);
        this.mResultParam.mTimeOut = isLocationTimeout();
        this.mResultParam.mLocatingInterval = getIntervalTime();
        this.mResultParam.mTotalInterval = this.mResultParam.mLocatingInterval;
        LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationFailed, biztype=" + mResultParam.mBizType);

        if (!this.mResultParam.mTimeOut) {
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener,
                    LBSUtil.initLBSLocationErrorResult(errorCode));
        }
        this.printLog();
    }
    
    private void onListenerCallBack(LBSLocation location) {
        LoggerFactory.getTraceLogger().info(TAG,
            "onListenerCallBack, isCompensation=" + mResultParam.isCompensation + ",isH5=" + mResultParam.isH5
                    + ",serviceType=" + mResultParam.mServiceType +  ", amap_errorCode="
                    + mAmapErrorCode + ",biztype=" + mResultParam.mBizType);

        mResultParam.mTimeOut = isLocationTimeout();
        // On a compensated fix the record keeps the AMap error that started compensation, restored
        // from mAmapErrorCode.
        if("T".equals(mResultParam.isCompensation)){
            mResultParam.mErrorCode = mAmapErrorCode;
        }
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;

        // A fix that arrives after the timeout is logged as a failure and is not delivered.
        mResultParam.isLocationSuccess = mResultParam.mTimeOut ? "F" : "T";
        mResultParam.mLBSLocation = location;
        mResultParam.mLocationMode = "lbs";
        
        // The SDK flag is "F" whenever a compensation path supplied the fix or a Wi-Fi error code
        // was recorded.
        if("T".equals(mResultParam.isCompensation) || !TextUtils.isEmpty(mResultParam.mWifiErrorCode)){
            mResultParam.mSdkFlag = "F";
        }else{
            mResultParam.mSdkFlag = "T";
        }

        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, location);
        }
        printLog();

        LoggerFactory.getTraceLogger().info(TAG, "onListenerCallBack, end");
    }

    private void onLocationCacheExist(LBSLocation cacheLocation) {
        LoggerFactory.getTraceLogger().info(TAG,
                "onLocationCacheExist, isCompensation=" + cacheLocation.isWifiCompensation() + ",isH5=" + mResultParam.isH5
                        + ",serviceType=" + mResultParam.mServiceType
                        + ", amap_errorCode=" + mAmapErrorCode + ",biztype=" + mResultParam.mBizType);
        // Timeout is still checked because startLocationWithCacheAndRpc starts the tracker before
        // reading the cache.
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        
        // A cache hit is always logged as a success. It is delivered only before the timeout,
        // which has answered the listener otherwise.
        mResultParam.isLocationSuccess = "T";
        mResultParam.mSdkFlag = "T";
        mResultParam.mLBSLocation = cacheLocation;
        mResultParam.mLocationMode = "cache";
        
        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, cacheLocation);
        }
        printLog();
    }

    private void onWifiLocationFailed(final int gdErrorCode, final int wifiErrorCode){
        initParamOnWifiLocationFailed(gdErrorCode, wifiErrorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;

        // The listener gets the AMap error code and location; the Wi-Fi code goes only into the
        // record.
        if(!mResultParam.mTimeOut){
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, gdErrorCode));
        }
        printLog();
    }

    private void onWifiLocationUpdate(LBSLocation lbsLocation){
        LoggerFactory.getTraceLogger().info(TAG,
                "tryToGetLocationByWifi, latitude=" + lbsLocation.getLatitude() + ",longitude="
                        + lbsLocation.getLongitude() + ",accuracy=" + lbsLocation.getAccuracy()
                        + ",bizType=" + mResultParam.mBizType);
        // Wi-Fi fixes skip the optimize RPC.
        mOptimize = "F";

        mResultParam.isCompensation = "T";
        // Saves the AMap failure code before the runnable is queued, so onListenerCallBack can
        // write it back into the record.
        this.mAmapErrorCode = mResultParam.mErrorCode;

        // Shares the primary path's runnable, so the fix is time-stamped, cached and, if flagged
        // as Wi-Fi compensation, uploaded before delivery.
        LBSUtil.startThreadInThreadPool(initOptimizeLocationRunnable(lbsLocation));
    }

    private void printLog() {
        LoggerFactory.getTraceLogger().info(TAG, "printLog, isFromInner=" + isFromInner);
        // Inner modules print nothing here.
        if (!isFromInner) {
            LBSLogManager.printLog(mResultParam.initLocationLog());
        }
    }

    private void requestLocationFromLBS(){
        // The request goes out unchecked when the auth-guide-later switch is on or the biz type is
        // outside the auth-guide config; otherwise both app permission and the GPS switch have to
        // be on.
        if(LBSSwitchConfig.isCONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY()){
            requestOnceLocationFromLBS();
            return;
        }
        if(!LBSSwitchConfig.isCONFIG_KEY_LOCATION_AUTHGUIDE_KEY(mResultParam.mBizType)){
            requestOnceLocationFromLBS();
            return;
        }
        boolean isAppAuthSuccess = LBSCommonUtil.isAppPermissionOPen();
        boolean isGpsAuthSuccess = LBSCommonUtil.isGpsSwitchOPen();

        if (isAppAuthSuccess && isGpsAuthSuccess) {
            requestOnceLocationFromLBS();
        } else {
            // A full-link exception is logged only for biz types the config marks.
            if (LBSSwitchConfig.fl_lbs_exp_white_biz(mResultParam.mBizType)) {
                MPFullLinkWrapper.logException(MPFullLinkWrapper.createLogException(mResultParam));
            }
            //没有权限时直接错误回调
            noAuthErrorCallBack(isAppAuthSuccess, isGpsAuthSuccess);
            //权限相关申请
            String bizType = "LBS-" + mResultParam.mBizType;
            requestPermission(isGpsAuthSuccess, bizType);
        }
    }

    private void requestOnceLocationFromLBS(){
        LoggerFactory.getTraceLogger().info(TAG, "requestOnceLocationFromLBS, start");
        // Has to run after initParam, since initLBSOnceLocationParam reads mResultParam and
        // isWaitScanWifi.
        mLBSLocationListener = initLBSLocationInnerListener();
        mLocationManager.startOnceLocation(mLBSLocationListener, initLBSOnceLocationParam());
    }

    private void requestPermission(boolean isGpsAuthSuccess, String bizType) {
        // Does nothing unless MPPermissionUtils reports the permission definition as present.
        if (!MPPermissionUtils.isPermissionDefined()) {
            return;
        }
        PermissionUtils.tryRequestPermission(isGpsAuthSuccess, bizType);
    }

    /**
     * 定位授权后置：权限未全部开启时发起权限申请
     */
    private void showLocationAuthGuide(){
        // Runs after the failure has already been reported, and only for biz types in the
        // authguide-later list.
        if(!LBSSwitchConfig.isConfigContainsBizType(mResultParam.mBizType, "locate_authguide_later_biztype_list")){
            return;
        }
        boolean isAppAuthSuccess = LBSCommonUtil.isAppPermissionOPen();
        boolean isGpsAuthSuccess = LBSCommonUtil.isGpsSwitchOPen();

        if (isAppAuthSuccess && isGpsAuthSuccess) {
            return;
        }
        String bizType = "LBS-" + mResultParam.mBizType;
        requestPermission(isGpsAuthSuccess, bizType);
    }

    private void startLocationWithCache() {
        // Cache-only path: no timeout tracker and no log record, and a miss is reported with the
        // cache-null error code.
        LBSLocation location = getLBSLocationListFromCache(mLocationRequest.getCacheTimeInterval());
        LoggerFactory.getTraceLogger().info(TAG, "startLocationWithCache, cacheLocation=" + location + ",bizType=" + mResultParam.mBizType);

        if (location != null) {
            LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, location);
        } else {
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener,
                    LBSUtil.initLBSLocationErrorResult(LBSUtil.LOCATION_ERROR_CODE_CACHE_NULL));
        }
    }

    private void startLocationWithCacheAndRpc() {
        // The tracker starts before the cache read, so the whole request, cache check included,
        // counts toward the timeout.
        startTimeoutTracker();

        LBSLocation location = getLBSLocationListFromCache(mLocationRequest.getCacheTimeInterval());
        if (location != null) {
            onLocationCacheExist(location);
        } else {
            requestLocationFromLBS();
        }
    }

    private void startTimeoutTracker(){
        LoggerFactory.getTraceLogger().info(TAG, "startTimeoutTracker, isFromInner=" + isFromInner);
        if (!isFromInner) { // only start timeout tracker by outer module
            mTimeOutTracker = new TimeOutTracker(mOnLBSLocationListener, mLocationRequest.getmCallBackHandler(),
                    mResultParam.mBizType, mLocationRequest.getTimeOut());
            mTimeOutTracker.start();
        }
    }
    /**
     * 仅仅拿Wifi去获取定位信息
     * @param gdErrorCode
     */
    private void tryToGetLocationByWifi(final int gdErrorCode){
        // On failure, the resident fallback runs when the biz type is configured for it, otherwise
        // onWifiLocationFailed reports. On success, onWifiLocationUpdate takes over.
        LBSWifiLocation lbsWifiLocation = new LBSWifiLocation(mResultParam.mBizType, new LBSWifiLocationListener() {
            @Override
            public void onLocationFailed(int wifiErrorCode) {
                if(LBSSwitchConfig.isConfigContainsBizType(mResultParam.mBizType, "need_resident_location_compensation")){
                    locateWithResidentWhenWifiLocationFailed(gdErrorCode, wifiErrorCode);
                }else{
                    onWifiLocationFailed(gdErrorCode, wifiErrorCode);
                }
                
                // The full-link Wi-Fi error is logged only when the configured switch value equals
                // this biz type exactly.
                String switchValue = LBSSwitchConfig.getSwitchValueFromConfigService("fl_lbs_exp_white_biz", "utilities");
                if (!switchValue.equals(mResultParam.mBizType)) {
                    return;
                }
                MPFullLinkWrapper.logException(MPFullLinkWrapper.lbs_wifi_error(wifiErrorCode, mResultParam));
            }

            @Override
            public void onLocationUpdate(LBSLocation locationResult) {
                onWifiLocationUpdate(locationResult);
            }
        });
        lbsWifiLocation.tryToGetLocationByWifi();
    }

    /**
     * make compensation for wifi and gps
     * @param gdErrorCode
     */
    private void tryToGetLocationWithWifiAndGps(final int gdErrorCode){
        // Both listeners go through getCompensationFlag, so the listener gets one outcome from the
        // race. A Wi-Fi success that loses to a GPS success is still cached.
        LBSWifiLocation lbsWifiLocation = new LBSWifiLocation(mResultParam.mBizType, new LBSWifiLocationListener() {
            @Override
            public void onLocationFailed(int wifiErrorCode) {
                int gdFlag = getCompensationFlag(false);
                if(gdFlag == 0 || gdFlag == 1){
                    // gps已有结果或尚未返回，由其负责回调
                    return;
                }
                // Reached only when GPS failed first, so this is the one failure report of the
                // race; it carries the AMap error.
                onWifiLocationFailed(gdErrorCode, wifiErrorCode);
            }

            @Override
            public void onLocationUpdate(LBSLocation locationResult) {
                int gdFlag = getCompensationFlag(true);
                // gps尚未成功回调时，使用wifi的定位结果
                if(gdFlag == 0 || gdFlag == 2){
                    onWifiLocationUpdate(locationResult);
                }else{
                    // gps已经成功回调，只存缓存
                    CacheManager.getInstance().addLBSLocationToCache(locationResult);
                }
            }
        });
        lbsWifiLocation.tryToGetLocationByWifi();

        // GPS starts right after Wi-Fi, so either leg may finish first.
        compensationLocationWithGps();
    }
    
    private void wrapLBSLocationFailed(LBSLocationResult lbsLocationResult){
        // A null result counts as error 81.
        int errorCode = lbsLocationResult == null ? 81 : lbsLocationResult.errorCode;
        mResultParam.mErrorCode = String.valueOf(errorCode);
        mResultParam.mAMapLocation = lbsLocationResult == null ? null : lbsLocationResult.amapLocation;
        mResultParam.mRequestMode = lbsLocationResult == null ? -1 : lbsLocationResult.locationMode;

        // When compensation starts, this method returns without a callback, and the compensation
        // listener delivers the outcome later.
        if(isNeedWifiLocation(errorCode)){
            if (LBSSwitchConfig.isConfigContainsBizType(mResultParam.mBizType,
                    "locate_with_gps_when_location_failed")) {
                tryToGetLocationWithWifiAndGps(errorCode);
            }else{
                tryToGetLocationByWifi(errorCode);
            }
            return;
        }

        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationFailed, biztype=" + mResultParam.mBizType);
        
        // Full-link error logging runs only when the configured value equals this biz type.
        String switchValue = LBSSwitchConfig.getSwitchValueFromConfigService("fl_lbs_exp_white_biz", "utilities");
        if (switchValue.equals(mResultParam.mBizType)) {
            MPFullLinkWrapper.logException(MPFullLinkWrapper.errorCode(errorCode, mResultParam));
        }
        
        if(!mResultParam.mTimeOut){
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, errorCode));
        }
        
        // Auth guidance runs after the failure report and the log, and only on this uncompensated
        // failure path.
        printLog();
        showLocationAuthGuide();
    }

    private void wrapLBSLocationFailedWithGps(LBSLocationResult lbsLocationResult){
        // Called only from the GPS listener after Wi-Fi failed first. The GPS error is recorded
        // separately, while the listener gets the AMap error parsed back from mErrorCode, or -1 if
        // it does not parse.
        LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationFailedWithGps, biztype=" + mResultParam.mBizType + ", gpsErrorcode=" + lbsLocationResult.errorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.gpsCompensationErrorCode = String.valueOf(lbsLocationResult.errorCode);
        mResultParam.isGpsCompensation = "T";
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        if(!mResultParam.mTimeOut){
            int errorCode = changeStringToIntError(mResultParam.mErrorCode);
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, errorCode));
        }

        printLog();
    }
    
    private void wrapLBSLocationUpdate(LBSLocationResult lbsLocationResult){
        // A missing result or a missing location is reported as error -2.
        LBSLocation lbsLocation = lbsLocationResult == null ? null : lbsLocationResult.location;
        
        mResultParam.mAMapLocation = lbsLocationResult == null ? null : lbsLocationResult.amapLocation;
        mResultParam.mRequestMode = lbsLocationResult == null ? -1 : lbsLocationResult.locationMode;
        
        if (lbsLocation == null) {
            LoggerFactory.getTraceLogger().info(TAG, "wrapLocationUpdate, location==null");
            mResultParam.mTimeOut = isLocationTimeout();
            mResultParam.mErrorCode = "-2";
            mResultParam.mLocatingInterval = getIntervalTime();
            mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
            
            if(!mResultParam.mTimeOut){
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(-2));
            }
            
            printLog();
            return;
        }

        // Clears state a compensation path may have set, so the whitelist decides optimization and
        // no saved AMap code is carried over.
        mOptimize = "";
        mAmapErrorCode = "";
        // Correction, caching and delivery run on a pool thread because the optimize RPC waits for
        // its response.
        LBSUtil.startThreadInThreadPool(initOptimizeLocationRunnable(lbsLocation));
    }

    private void wrapLBSLocationUpdateWithGps(LBSLocationResult lbsLocationResult){
        // GPS fixes are marked as GPS compensation and never optimized; the AMap error is saved
        // for the record.
        mOptimize = "F";
        mResultParam.isGpsCompensation = "T";
        this.mAmapErrorCode = mResultParam.mErrorCode;

        LBSLocation lbsLocation = lbsLocationResult.location;
        if (lbsLocation == null) {
            LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationUpdateWithGps, location==null");
            mResultParam.mTimeOut = isLocationTimeout();
            mResultParam.mLocatingInterval = getIntervalTime();
            mResultParam.mTotalInterval = mResultParam.mLocatingInterval;

            if(!mResultParam.mTimeOut){
                // The failure carries the original AMap code, or -1 if mErrorCode does not parse.
                int errorCode = changeStringToIntError(mResultParam.mErrorCode);
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(errorCode));
            }

            printLog();
            return;
        }
        double latitude = lbsLocation.getLatitude();
        double longitude = lbsLocation.getLongitude();
        double newlat, newlon;
        // 经纬度保留6位小数
        try{
            // Rounds to six decimals through text, e.g. 30.12345678 becomes 30.123457. If
            // formatting or parsing throws, the unrounded values stay.
            newlat = Double.parseDouble(String.format("%.6f", latitude));
            newlon = Double.parseDouble(String.format("%.6f", longitude));
            lbsLocation.setLatitude(newlat);
            lbsLocation.setLongitude(newlon);
        }catch (Throwable t){
            LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationUpdateWithGps, error=" + t);
        }

        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;

        mResultParam.isLocationSuccess = mResultParam.mTimeOut ? "F" : "T";
        mResultParam.mLBSLocation = lbsLocation;
        mResultParam.mLocationMode = "lbs";
        // GPS fixes are delivered directly here: not optimized, not cached, and with SDK flag "T".
        mResultParam.mSdkFlag = "T";

        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, lbsLocation);
        }
        printLog();

        LoggerFactory.getTraceLogger().info(TAG, "onListenerCallBack, end");
    }

    public LBSLocation getLastKnownLocation() {
        // Synchronous read with no listener and no log. The AMap cache is refreshed unless the
        // needAmapLastKnownLocation extra is present with a value other than "true".
        mResultParam.mLocationMode = "cache";
        Map<String, Object> extraInfo = mLocationRequest.getExtraInfo();
        if (extraInfo != null && extraInfo.containsKey("needAmapLastKnownLocation")) {
            String needAmapCache = (String) extraInfo.get("needAmapLastKnownLocation");
            if ("true".equals(needAmapCache)) {
                LBSUtil.checkAMapCache(mContext);
            }
        } else {
            LBSUtil.checkAMapCache(mContext);
        }
        // Unlike getLBSLocationListFromCache, this does not tag the returned fix as cached.
        return mCacheManager.getLBSLocationFromCache(mLocationRequest.getCacheTimeInterval());
    }

    public void setFromInner(boolean isFromInner) {
        // Takes effect only if set before startLocation, because the tracker is created there and
        // each later log and timeout check reads this flag.
        this.isFromInner = isFromInner;
    }

    public void startLocation() {
        int requestRule = mResultParam.mRequestRule;
        // Only the low four bits pick the strategy: 1 means cache only, and 2 or any other value
        // means cache then live location. Example: rule 0x21 gives 1, cache only; 0x30 gives 0,
        // the default.
        switch(requestRule & 0xf){
            case 1:
                startLocationWithCache();
                break;
            case 2:
                startLocationWithCacheAndRpc();
                break;
            default:
                startLocationWithCacheAndRpc();
                break;
        }
    }
}
