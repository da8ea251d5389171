/*
 * Stand-in for mPaaS's LogContext (mPaaS logging is not served): the user id (none signed in to mPaaS),
 * release code (the app's versionCode), local parameters, and a device performance score as a year class
 * from total memory.
 */
package com.alipay.mobile.common.logging.api;

import android.app.ActivityManager;
import android.content.Context;

import androidx.core.content.pm.PackageInfoCompat;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogContext {
    private final Map<String, String> localParams = new ConcurrentHashMap<>();
    private String userId;

    public String getUserId() {
        return userId;
    }

    public String getReleaseCode() throws Exception {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        return String.valueOf(PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0)));
    }

    public String getLocalParam(String key) {
        return localParams.get(key);
    }

    /** Year class by total memory, as Facebook's YearClass reckons it (2016 and up is high end). */
    public int getDevicePerformanceScore() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager().getMemoryInfo(info);
        long mb = info.totalMem / (1024 * 1024);
        return mb <= 768 ? 2010 : mb <= 1024 ? 2011 : mb <= 1536 ? 2012 : mb <= 2048 ? 2013 : mb <= 3072 ? 2014 : mb <= 5120 ? 2015 : 2016;
    }

    public boolean isLowEndDevice() {
        return activityManager().isLowRamDevice();
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) LauncherApplicationAgent.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
