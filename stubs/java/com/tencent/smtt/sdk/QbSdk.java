/*
 * Stand-in for Tencent X5's QbSdk. The engine here is the system WebView: a local core "installs" (its version
 * is kept in the "tbs" preferences) when its file exists, and the X5 environment reports the system view.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static int getTbsVersion(Context context) {
        return context.getSharedPreferences("tbs", Context.MODE_PRIVATE).getInt("core_version", 0);
    }

    public static void installLocalTbsCore(Context context, int version, String path) {
        if (new File(path).isFile()) {
            context.getSharedPreferences("tbs", Context.MODE_PRIVATE).edit().putInt("core_version", version).apply();
        }
    }

    // Class-loader and download options of the X5 core: nothing is loaded or downloaded here.
    public static void initTbsSettings(Map<String, Object> map) {
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
