/*
 * Stand-in for mPaaS's AppInfo (mPaaS is not served): this app's facts from its package; the product id
 * and release type from the manifest meta-data "mpaas_productId" / "release_type" when set.
 */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public final class AppInfo {
    private static AppInfo instance;
    private final Context context;
    private final String awid = UUID.randomUUID().toString();

    private AppInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInfo createInstance(Context context) {
        if (instance == null) instance = new AppInfo(context);
        return instance;
    }

    /** An id of this app's run. */
    public String getmAwid() {
        return awid;
    }

    public String getProductID() throws PackageManager.NameNotFoundException {
        return metaData().getString("mpaas_productId", context.getPackageName());
    }

    public String getProductVersion() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public String getReleaseType() throws PackageManager.NameNotFoundException {
        return metaData().getString("release_type", isDebuggable() ? "dev" : "release");
    }

    public String getProductName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public boolean isDebuggable() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private Bundle metaData() throws PackageManager.NameNotFoundException {
        Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        return data == null ? new Bundle() : data;
    }
}
