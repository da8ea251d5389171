/* Stand-in for mPaaS logging's ApplicationInfoProvider (mPaaS is not served): the application context. */
package com.alipay.mobile.common.logging.util;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class ApplicationInfoProvider {
    private static final ApplicationInfoProvider INSTANCE = new ApplicationInfoProvider();

    public static ApplicationInfoProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
