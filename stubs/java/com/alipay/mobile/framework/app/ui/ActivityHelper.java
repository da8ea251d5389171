/* Stand-in for mPaaS's ActivityHelper (mPaaS is not served): whether this process runs without a foreground screen. */
package com.alipay.mobile.framework.app.ui;

import android.app.ActivityManager;

public final class ActivityHelper {
    public static boolean isBackgroundRunning() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
