/* Stand-in for the mPaaS LBS bundle's location log (an upload to mPaaS; not served): writes it to logcat. */
package com.alipay.mobilelbs.biz.core.log;

import android.util.Log;

public final class LBSLogManager {
    public static void printLog(String locationLog) {
        Log.i("LBSLogManager", locationLog);
    }
}
