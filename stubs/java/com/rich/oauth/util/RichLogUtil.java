/* Part of the RichAuth stand-in (see core/RichAuth): its log, written in debug mode only. */
package com.rich.oauth.util;

import android.util.Log;

public final class RichLogUtil {
    public static boolean debug;

    public static void e(String msg) {
        if (debug) Log.e("RichAuth", msg);
    }
}
