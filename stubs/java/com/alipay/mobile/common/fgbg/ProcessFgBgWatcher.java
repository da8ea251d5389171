/* Stand-in for mPaaS's process foreground/background watcher (mPaaS is not served): its callback type. */
package com.alipay.mobile.common.fgbg;

public final class ProcessFgBgWatcher {
    public interface FgBgCallback {
        void onMoveToForeground(String activityName);

        void onMoveToBackground(String activityName);
    }
}
