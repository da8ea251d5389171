/*
 * Application whose onCreate and static a() are native, implemented by the library loaded in the
 * static initializer. The nested ActivityLifecycleTracker manages the shared DelayedTask: a pause
 * schedules its task to run 500 ms later, and any activity creation or resume calls cancelPending
 * on it.
 */
package app.shell;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.secidea.helper.NativeHelper;

import util.DelayedTask;

public class SecureApplication extends Application {
    public static Application instance;


    public static final native Application a();


    @Override
    public native void onCreate();

    public static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            DelayedTask.DelayedTaskHolder.INSTANCE.cancelPending();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            DelayedTask.DelayedTaskHolder.INSTANCE.cancelPending();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            DelayedTask task = DelayedTask.DelayedTaskHolder.INSTANCE;
            String name;
            boolean isInternalSdk = false;

            synchronized(task){

                    name = activity.getClass().getName();
                // An empty class name leaves the flag false, so that pause also schedules nothing.
                if (!TextUtils.isEmpty(name)) {
                    isInternalSdk = !name.contains("UtilsTransActivity");
                }
                // Pausing a UtilsTransActivity does not schedule the delayed task
                if(!isInternalSdk) return;
                task.isPending = true;
                // Removing the earlier post first means repeated pauses restart the 500 ms wait
                // rather than queueing several runs.
                task.handler.removeCallbacks(task.task);
                task.handler.postDelayed(task.task, 500L);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    static {
        // Runs once when the class is initialized, so the library is loaded before any of the
        // native methods can be called.
        System.loadLibrary("secidea-native");
        NativeHelper.a(SecureApplication.class, 1);
    }
}
