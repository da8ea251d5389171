/*
 * Stand-in for mPaaS's Quinoxless framework (mPaaS is not served): setup hands the Application to
 * LauncherApplicationAgent, then runs the post-init step.
 */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class QuinoxlessFramework {
    private QuinoxlessFramework() {
    }

    public static void setup(Application application, IInitCallback callback) {
        LauncherApplicationAgent.getInstance().init(application);
        callback.onPostInit();
    }
}
