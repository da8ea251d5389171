/* Stand-in for quinox's TraceLogger (mPaaS is not served): writes to logcat. */
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public final class TraceLogger {
    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
