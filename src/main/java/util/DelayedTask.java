/*
 * Holds one runnable on the main-looper handler, with a lazily created singleton, and can cancel
 * that runnable while it is marked pending.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import tasks.DelayedTaskRunnable;
import text.Strings;

public class DelayedTask {

    public final Handler handler;
    public final Runnable task;
    public boolean isPending = false;

    public DelayedTask(Strings marker) {
        handler = new Handler(Looper.getMainLooper());
        task = new DelayedTaskRunnable(this, 5);
    }

    public static class DelayedTaskHolder {
        /**
         * Holder idiom: the singleton is built when DelayedTaskHolder is first used.
         */
        public static final DelayedTask INSTANCE = new DelayedTask(null);
    }

    /**
     * Synchronized, so the flag check and the callback removal happen together. It does nothing
     * when no task is pending.
     */
    public synchronized void cancelPending() {
        if (isPending) {
            isPending = false;
            handler.removeCallbacks(task);
        }
    }
}
