/* Stand-in for mPaaS network SDK's inner logger (mPaaS is not served): writes to logcat. */
package com.alipay.mobile.common.netsdkextdepend.selfutil;

import android.util.Log;

public final class InnerLoggerUtils {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
