/*
 * Stand-in for mPaaS quinox's LauncherApplication (mPaaS is not served). This app runs quinoxless, so no
 * instance exists unless an Application extends this; its old resources are its own.
 */
package com.alipay.mobile.quinox;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class LauncherApplication extends Application {
    private static LauncherApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    public static LauncherApplication getInstance() {
        return instance;
    }

    public Resources getOldResources() {
        return getBaseContext().getResources();
    }
}
