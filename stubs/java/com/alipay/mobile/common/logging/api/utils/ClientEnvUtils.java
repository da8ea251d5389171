/* Stand-in for mPaaS's ClientEnvUtils (mPaaS is not served): whether this app is Alipay's own wallet. */
package com.alipay.mobile.common.logging.api.utils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class ClientEnvUtils {
    public static boolean isAppInside() {
        return "com.eg.android.AlipayGphone".equals(LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName());
    }
}
