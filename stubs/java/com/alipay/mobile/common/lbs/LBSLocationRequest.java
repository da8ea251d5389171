/* Stand-in for mPaaS's LBSLocationRequest (mPaaS LBS is not served): what one location request asks for. */
package com.alipay.mobile.common.lbs;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class LBSLocationRequest {
    private String bizType;
    private boolean needAddress, highAccuracy, needSpeed;
    private long cacheTimeInterval, timeOut;
    private int reGeoLevel, requestRule;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private Handler mCallBackHandler;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public boolean isHighAccuracy() { return highAccuracy; }
    public void setHighAccuracy(boolean highAccuracy) { this.highAccuracy = highAccuracy; }
    public boolean isNeedSpeed() { return needSpeed; }
    public void setNeedSpeed(boolean needSpeed) { this.needSpeed = needSpeed; }
    public long getCacheTimeInterval() { return cacheTimeInterval; }
    public void setCacheTimeInterval(long cacheTimeInterval) { this.cacheTimeInterval = cacheTimeInterval; }
    public long getTimeOut() { return timeOut; }
    public void setTimeOut(long timeOut) { this.timeOut = timeOut; }
    public int getReGeoLevel() { return reGeoLevel; }
    public void setReGeoLevel(int reGeoLevel) { this.reGeoLevel = reGeoLevel; }
    public int getRequestRule() { return requestRule; }
    public Map<String, Object> getExtraInfo() { return extraInfo; }
    public Handler getmCallBackHandler() { return mCallBackHandler; }
    public void setmCallBackHandler(Handler handler) { mCallBackHandler = handler; }
}
