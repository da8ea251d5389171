/* Stand-in for mPaaS's crash-log TimeUtil (mPaaS is not served): when the app last went to the background (0: never). */
package com.alipay.mobile.common.logging.util.crash;

public final class TimeUtil {
    public static long gotoBackgroundTimestamp;
}
