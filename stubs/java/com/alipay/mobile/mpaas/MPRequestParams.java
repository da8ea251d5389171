/* Stand-in for the mPaaS LBS adapter's request parameters (mPaaS is not served). */
package com.alipay.mobile.mpaas;

import com.alipay.mobile.framework.service.LBSLocationManagerService;

public class MPRequestParams {
    private String bizType;
    private boolean highAccuracy;
    private float minDistance;
    private long callbackInterval;
    private int reGeoLevel;
    private com.alipay.mobile.common.lbs.LBSLocation location;

    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public String getBizType() { return bizType; }
    public boolean isH5() { return false; }
    public boolean isHighAccuracy() { return highAccuracy; }
    public boolean isNeedSpeed() { return false; }
    public boolean isWifiScan() { return false; }
    public boolean isLocationFromAmapApp() { return false; }
    public long getCallbackInterval() { return callbackInterval; }
    public float getMinDistance() { return minDistance; }
    public long getCacheTime() { return LBSLocationManagerService.LAST_LOCATION_CACHETIME; }
    public long getOverTime() { return 30 * 1000L; }
    public int getReGeoLevel() { return reGeoLevel; }
    public com.alipay.mobile.common.lbs.LBSLocation getLBSLocation() { return location; }

    public static class Builder {
        private final MPRequestParams params = new MPRequestParams();

        public Builder bizType(String bizType) { params.bizType = bizType; return this; }
        public Builder highAccuracy(boolean highAccuracy) { params.highAccuracy = highAccuracy; return this; }
        public Builder minDistance(float minDistance) { params.minDistance = minDistance; return this; }
        public Builder callbackInterval(int callbackInterval) { params.callbackInterval = callbackInterval; return this; }
        public Builder LBSLocation(com.alipay.mobile.common.lbs.LBSLocation location) { params.location = location; return this; }
        public Builder reGeoLevel(int reGeoLevel) { params.reGeoLevel = reGeoLevel; return this; }
        public MPRequestParams build() { return params; }
    }
}
