/*
 * Stand-in for XToast (com.hjq.xtoast.XToast; JitPack only), under the app's name: a toast as a window of
 * the activity's window manager, hidden again (run) after its duration. util.ToastShower does its show().
 */
package toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class ToastWindow<X extends ToastWindow<?>> implements Runnable {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final ViewGroup container;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public int duration;
    public boolean isShowing;
    public ToastCallback callback;

    public ToastWindow(Activity activity) {
        context = activity;
        container = new FrameLayout(activity);
        windowManager = activity.getWindowManager();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /** XToast's update(): lays the showing window out again with the current params. */
    public void removeView() {
        if (isShowing) windowManager.updateViewLayout(container, params);
    }

    public void cancel() {
        if (!isShowing) return;
        handler.removeCallbacks(this);
        windowManager.removeViewImmediate(container);
        isShowing = false;
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delay);
    }

    @Override
    public void run() {
        cancel();
    }
}
