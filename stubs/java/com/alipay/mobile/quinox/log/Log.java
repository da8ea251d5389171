/* Stand-in for quinox's Log (mPaaS is not served): writes to logcat. */
package com.alipay.mobile.quinox.log;

public final class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, Throwable t) {
        android.util.Log.w(tag, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        android.util.Log.w(tag, msg, t);
    }
}
