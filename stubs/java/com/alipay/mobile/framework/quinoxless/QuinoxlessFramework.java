/* Stand-in for mPaaS's Quinoxless framework (mPaaS is not served): setup runs the post-init step. */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public final class QuinoxlessFramework {
    private QuinoxlessFramework() {
    }

    public static void setup(Application application, IInitCallback callback) {
        callback.onPostInit();
    }
}
