/*
 * Stand-in for mPaaS MAS's MPLogger (mPaaS is not served): enableAutoLog turns on the automatic app start/end
 * events, the first commit's MPFgBgCallback on the process foreground/background watcher (once per Application).
 */
package com.mpaas.mas.adapter.api;

import com.alipay.mobile.common.fgbg.ProcessFgBgWatcher;

public final class MPLogger {
    private static ProcessFgBgWatcher watched;

    public static synchronized void enableAutoLog() {
        ProcessFgBgWatcher watcher = ProcessFgBgWatcher.getInstance();
        if (watcher == watched) return;
        watched = watcher;
        watcher.registerCallback(new MPFgBgCallback());
    }
}
