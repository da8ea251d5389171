/* Stand-in for mPaaS logging's ActivityUtil (mPaaS is not served): an activity's label from the manifest. */
package com.alipay.mobile.common.logging.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ActivityUtil {
    public static CharSequence getLabel(Context context, String activityName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getActivityInfo(new ComponentName(context, activityName), 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
