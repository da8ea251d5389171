/* Stand-in for mPaaS transport's LogCatUtil (mPaaS is not served): its lines go to logcat. */
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class LogCatUtil {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
