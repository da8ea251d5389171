/* Stand-in for mPaaS's full-link monitoring of LBS errors (an upload service; not served): written to logcat. */
package com.alipay.mobilelbs.biz.fulllink;

import android.util.Log;

import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;

public final class MPFullLinkWrapper {
    public static void logException(String exception) {
        Log.w("MPFullLinkWrapper", exception);
    }

    public static String lbs_wifi_error(int wifiErrorCode, LBSOnceResultParam param) {
        return "lbs_wifi_error " + wifiErrorCode + " " + param.mBizType;
    }

    public static String errorCode(int errorCode, LBSOnceResultParam param) {
        return "lbs_error " + errorCode + " " + param.mBizType;
    }

    public static String createLogException(LBSOnceResultParam param) {
        return "lbs_no_auth " + param.mErrorCode + " " + param.mBizType;
    }
}
