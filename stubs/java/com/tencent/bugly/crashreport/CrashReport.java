/*
 * Stand-in for Tencent Bugly's CrashReport, a crash-upload service (it would send traffic off this machine):
 * initCrashReport records uncaught crashes in logcat ("CrashReport") and hands them on to the handler before it.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    public static synchronized void initCrashReport(Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Recorder) return;
        Thread.setDefaultUncaughtExceptionHandler(new Recorder(context.getPackageName(), previous));
    }

    private static final class Recorder implements Thread.UncaughtExceptionHandler {
        private final String app;
        private final Thread.UncaughtExceptionHandler next;

        Recorder(String app, Thread.UncaughtExceptionHandler next) {
            this.app = app;
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            Log.e("CrashReport", app + " crashed on " + thread.getName(), e);
            if (next != null) next.uncaughtException(thread, e);
        }
    }
}
