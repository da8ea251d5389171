/* Stand-in for mPaaS's device-location report (an upload to mPaaS; not served): written to logcat. */
package com.alipay.mobilelbs.biz.mpaas;

import android.util.Log;

import com.alipay.mobile.common.lbs.LBSLocation;

public final class MPLocationReportWrapper {
    public static void uploadLocation(LBSLocation location, boolean deviceReport) {
        Log.i("MPLocationReport", "location " + location + ", deviceReport=" + deviceReport);
    }
}
