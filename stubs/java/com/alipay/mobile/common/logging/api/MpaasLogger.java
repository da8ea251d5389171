/* Stand-in for mPaaS's MAS logger (an analytics upload service): behaviour events go to logcat. */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public final class MpaasLogger {
    public void autoEvent(Behavor behavor) {
        Log.i("MpaasLogger", "autoEvent " + behavor);
    }
}
