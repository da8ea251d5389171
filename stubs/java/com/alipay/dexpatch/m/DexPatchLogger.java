/* Stand-in for mPaaS's DexPatchLogger (mPaaS is not served): its lines go to logcat. */
package com.alipay.dexpatch.m;

import android.util.Log;

public final class DexPatchLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
