/*
 * Stand-in for mPaaS's process foreground/background watcher (mPaaS is not served): it counts the started
 * activities of the framework's Application and tells each registered callback when the process moves to the
 * foreground (the first one starts) or to the background (the last one stops).
 */
package com.alipay.mobile.common.fgbg;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessFgBgWatcher implements Application.ActivityLifecycleCallbacks {
    public interface FgBgCallback {
        void onMoveToForeground(String activityName);

        void onMoveToBackground(String activityName);
    }

    private static ProcessFgBgWatcher instance;
    private final Application application;
    private final List<FgBgCallback> callbacks = new CopyOnWriteArrayList<>();
    private int started;

    private ProcessFgBgWatcher(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The watcher of the framework's current Application. */
    public static synchronized ProcessFgBgWatcher getInstance() {
        Application app = (Application) LauncherApplicationAgent.getInstance().getApplicationContext();
        if (instance == null || instance.application != app) instance = new ProcessFgBgWatcher(app);
        return instance;
    }

    public void registerCallback(FgBgCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) for (FgBgCallback c : callbacks) c.onMoveToForeground(activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) for (FgBgCallback c : callbacks) c.onMoveToBackground(activity.getClass().getName());
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
