/*
 * Supplies the IEnvApi context by returning the application context of the
 * LauncherApplicationAgent singleton.
 */
package com.alipay.mobile.lbs.iml;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.lbs.api.IEnvApi;

class DefaultEnvApi implements IEnvApi {
    public DefaultEnvApi() {
    }

    @Override
    public Context context() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
