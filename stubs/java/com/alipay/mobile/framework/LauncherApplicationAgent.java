/*
 * Stand-in for mPaaS's LauncherApplicationAgent (mPaaS is not served): QuinoxlessFramework.setup hands it
 * the Application; it gives out the application context and the micro-application context.
 */
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

public final class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private Application application;
    private MicroApplicationContext microApplicationContext;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Called by QuinoxlessFramework.setup. */
    public void init(Application app) {
        application = app;
        microApplicationContext = new MicroApplicationContext();
    }

    public Context getApplicationContext() {
        return application;
    }

    /** Null until the framework is set up. */
    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
