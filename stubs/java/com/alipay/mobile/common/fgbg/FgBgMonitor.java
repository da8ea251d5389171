/* Stand-in for mPaaS's foreground/background monitor (mPaaS is not served): the process lifecycle's state. */
package com.alipay.mobile.common.fgbg;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class FgBgMonitor {
    private static final FgBgMonitor INSTANCE = new FgBgMonitor();

    public static FgBgMonitor getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isInBackground() {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
