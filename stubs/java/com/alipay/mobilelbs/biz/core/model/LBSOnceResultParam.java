/* Stand-in for the mPaaS LBS bundle's per-request log record (mPaaS LBS is not served). */
package com.alipay.mobilelbs.biz.core.model;

import android.location.Location;

import com.alipay.mobile.common.lbs.LBSLocation;

import java.lang.reflect.Field;

public class LBSOnceResultParam {
    public String mBizType, mReGeoCodeMode, mErrorCode, mWifiErrorCode, mLocationMode, mSdkFlag, isRectify,
            isCompensation, isGpsCompensation, gpsCompensationErrorCode, isResidentCompensation,
            residentCompensationErrorCode, isLocationSuccess, mServiceType, pageUrl, requestSource;
    public int mReGeoCodeLevel, mRequestRule, mRequestMode;
    public long mTimeoutValue, mCacheTimeValue, mLocatingInterval, mTotalInterval;
    public boolean mRequestInMainThread, mTimeOut, isH5;
    public Location mAMapLocation;
    public LBSLocation mLBSLocation;

    /** Every field as name=value, for the location log. */
    public String initLocationLog() {
        StringBuilder log = new StringBuilder();
        for (Field field : LBSOnceResultParam.class.getFields()) {
            try {
                log.append(field.getName()).append('=').append(field.get(this)).append(',');
            } catch (IllegalAccessException ignored) {
            }
        }
        return log.toString();
    }
}
