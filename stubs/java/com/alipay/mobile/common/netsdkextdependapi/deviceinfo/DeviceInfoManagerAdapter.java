/* Stand-in for mPaaS network SDK's device-info adapter base (mPaaS is not served): what a provider answers. */
package com.alipay.mobile.common.netsdkextdependapi.deviceinfo;

public abstract class DeviceInfoManagerAdapter {
    public abstract String getClientId();
    public abstract int getDevicePerformanceScore();
    public abstract DeviceLevelEnum getDevicePerformanceLevel();
    public abstract boolean isLowEndDevice();
    public abstract String getDeviceId();
    public abstract String getAlipayLocaleDes();
    public abstract String getAccessPoint();
    public abstract String getImei();
    public abstract String getImsi();
    public abstract int getScreenHeight();
    public abstract int getScreenWidth();
    public abstract String getLatitude();
    public abstract String getLongitude();
    public abstract String getMobileBrand();
    public abstract String getMobileModel();
    public abstract String getOsVersion();
    public abstract String getSystemVersion();
    public abstract String getUserAgent();
    public abstract boolean isRooted();
    public abstract boolean onceReInitClientId();
    public abstract String getVmType();
    public abstract boolean reInitDeviceInfo();
    public abstract void forceRefreashInstance();
    public abstract String getCellInfo();
    public abstract Object getDeviceInfoInstance();
    public abstract void createDeviceInfoInstance();
}
