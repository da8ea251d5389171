/* Stand-in for mPaaS network SDK's app-info adapter base (mPaaS is not served): what a provider answers. */
package com.alipay.mobile.common.netsdkextdependapi.appinfo;

public abstract class AppInfoManagerAdapter {
    public abstract String getReleaseCode();
    public abstract String getChannelId();
    public abstract String getLastTagId();
    public abstract String getmAwid();
    public abstract String getProductId();
    public abstract String getProductVersion();
    public abstract String getReleaseType();
    public abstract boolean isReleaseTypeDev();
    public abstract boolean isReleaseTypeRC();
    public abstract String getProductName();
    public abstract String getTrackerID();
    public abstract boolean isDebuggable();
    public abstract void loadLibrary(String name);
    public abstract boolean isInBackground();
    public abstract boolean isBackgroundRunning();
    public abstract long lastGotoBackgroundTimestamp();
    public abstract boolean isAppInside();
    public abstract String getAppKeyForMPaaS();
    public abstract String getAppIdForMPaaS();
    public abstract String getWorkspaceIdForMPaaS();
}
