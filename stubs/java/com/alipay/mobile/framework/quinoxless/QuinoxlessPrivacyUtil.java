/* Stand-in for mPaaS's QuinoxlessPrivacyUtil (mPaaS is not served): tells the app's own components, by broadcast, that the user agreed. */
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.Intent;

public final class QuinoxlessPrivacyUtil {
    public static final String ACTION_PRIVACY_AGREED = "com.alipay.mobile.framework.quinoxless.PRIVACY_AGREED";

    private QuinoxlessPrivacyUtil() {
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PRIVACY_AGREED).setPackage(context.getPackageName()));
    }
}
