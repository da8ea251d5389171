/* Stand-in for mPaaS's LogContext: the application's context. */
package com.alipay.mobile.common.logging.api;

import android.content.Context;

public class LogContext {
    public Context getApplicationContext() {
        return app.shell.SecureApplication.instance;
    }
}
