/*
 * Stand-in for mPaaS's DeviceInfo (mPaaS is not served): facts of this device from Android, and a device id
 * (utdid) kept in the app's preferences. IMEI and IMSI are unreadable for apps since Android 10: empty.
 */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobilelbs.biz.cache.CacheManager;

import java.io.File;
import java.util.UUID;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;
    private String utdid;
    private String vmType;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
        refreashUtDid();
    }

    public static synchronized DeviceInfo createInstance(Context context) {
        if (instance == null) instance = new DeviceInfo(context);
        return instance;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static DeviceInfo getSecurityInstance() {
        if (instance != null) instance.refreashUtDid();
        return instance;
    }

    public static synchronized void forceRefreashInstance() {
        if (instance != null) instance = new DeviceInfo(instance.context);
    }

    public void refreashUtDid() {
        SharedPreferences prefs = context.getSharedPreferences("mpaas_device_info", Context.MODE_PRIVATE);
        utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", utdid).apply();
        }
    }

    public String getClientId() {
        return utdid;
    }

    public String getmDid() {
        return utdid;
    }

    public String getAccessPoint() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getLatitude() {
        LBSLocation location = CacheManager.getInstance().getLBSLocationFromCache(Long.MAX_VALUE);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public String getLongitude() {
        LBSLocation location = CacheManager.getInstance().getLBSLocationFromCache(Long.MAX_VALUE);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public String getmMobileBrand() {
        return Build.BRAND;
    }

    public String getmMobileModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getmSystemVersion() {
        return Build.DISPLAY;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public String getVmType() {
        return vmType;
    }

    public void setVmType(String vmType) {
        this.vmType = vmType;
    }

    /** The registered network's MCC and MNC. */
    public String getCellInfo() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean ismRooted() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }
}
