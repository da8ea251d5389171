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

/**
 * The app's toast (XToast-like): a window of its own over the activity holding [container], put on screen by
 * util.ToastShower; as a Runnable it takes itself off again, posted [duration] ms after showing.
 */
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
        params.windowAnimations = android.R.style.Animation_Toast;
        params.packageName = activity.getPackageName();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    public void run() {
        cancel();
    }

    /** Takes the window off the screen if it is on it. */
    public void cancel() {
        if (!isShowing) return;
        handler.removeCallbacks(this);
        windowManager.removeViewImmediate(container);
        isShowing = false;
    }

    public void removeView() {
        cancel();
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }
}
