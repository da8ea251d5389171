/* Stand-in for quinox's MonitorLogger (an mPaaS monitoring upload; not served): written to logcat. */
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public final class MonitorLogger {
    public static void exception(String code, Throwable t, String msg) {
        Log.w("MonitorLogger", code + ": " + msg, t);
    }
}
