/*
 * Main-thread runnable that shows the shared toast again. It cancels the current ToastWindow, puts
 * ToastUtils.toastView into the window's container, and reconciles gravity and size between the
 * view's layout params and the window params. It then adds the container to the WindowManager and
 * schedules hiding after the duration. ToastUtils.show fills in the shared objects and posts this
 * singleton, so toast and toastView must already be assigned.
 */
package util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import toast.ToastCallback;
import toast.ToastWindow;

public final class ToastShower implements Runnable {

    public static final ToastShower INSTANCE = new ToastShower();


    public ToastShower() {
    }

    @Override
    public final void run() {
        ToastWindow mToast = ToastUtils.toast;
        if (mToast == null) {
            // Kotlin lateinit check: an unassigned toast throws
            // UninitializedPropertyAccessException before anything is shown.
            Intrinsics.throwUninitializedPropertyAccessException("mToast");
            throw null;
        }
        // Cancels first so the earlier showing ends before the view is placed in the container
        // again.
        mToast.cancel();

        mToast = ToastUtils.toast;
        if (mToast == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToast");
            throw null;
        }
        View mToastView = ToastUtils.toastView;
        if (mToastView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToastView");
            throw null;
        }
        // The container holds only this one view, so old children are removed before it is added.
        if (mToast.container.getChildCount() > 0) {
            mToast.container.removeAllViews();
        }

        mToast.container.addView(mToastView);

        ViewGroup.LayoutParams layoutParams = mToastView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layoutParams;
            // Margins are zeroed because the window params alone place the toast.
            mp.topMargin = 0;
            mp.bottomMargin = 0;
            mp.leftMargin = 0;
            mp.rightMargin = 0;
        }

        // View gravity is used only when the window has none. FrameLayout or LinearLayout gravity
        // is copied unless it is -1, and CENTER is the final default.
        if (mToast.params.gravity == Gravity.NO_GRAVITY) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                int gravity = ((FrameLayout.LayoutParams) layoutParams).gravity;
                if (gravity != -1) {
                    mToast.params.gravity = gravity;
                }
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                int gravity2 = ((LinearLayout.LayoutParams) layoutParams).gravity;
                if (gravity2 != -1) {
                    mToast.params.gravity = gravity2;
                }
            }

            if (mToast.params.gravity == Gravity.NO_GRAVITY) {
                mToast.params.gravity = Gravity.CENTER;
            }
        }

        if (layoutParams != null) {
            // When both window sizes wrap, the view's sizes are copied to the window; otherwise the
            // window sizes are forced onto the view.
            if (mToast.params.width == ViewGroup.LayoutParams.WRAP_CONTENT && mToast.params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // For example, a window with both sizes WRAP_CONTENT and a view of 300 by
                // WRAP_CONTENT gives a window of 300 by WRAP_CONTENT.
                mToast.params.width = layoutParams.width;
                mToast.params.height = layoutParams.height;
            } else {
                layoutParams.width = mToast.params.width;
                layoutParams.height = mToast.params.height;
            }
        }

        mToast.removeView();
        // Throws IllegalArgumentException when the container has no child or the params are null.
        if (mToast.container.getChildCount() == 0 || mToast.params == null) {
            throw new IllegalArgumentException("WindowParams and view cannot be empty");
        }
        // If the window still counts as showing, it is only removed and nothing is shown on this
        // run.
        if (mToast.isShowing) {
            mToast.removeView();
            return;
        }

        // No window is added for a context that is a finishing or destroyed activity.
        if (mToast.context instanceof Activity && (((Activity) mToast.context).isFinishing() || ((Activity) mToast.context).isDestroyed())) {
            return;
        }

        try {
            // A container that is still attached is removed at once, because adding a view that
            // already has a parent fails.
            if (mToast.container.getParent() != null) {
                mToast.windowManager.removeViewImmediate(mToast.container);
            }
            mToast.windowManager.addView(mToast.container, mToast.params);
            mToast.isShowing = true;

            // Duration 0 means no automatic hide. Otherwise any pending hide is replaced by one
            // that runs after duration milliseconds, with the ToastWindow itself as the runnable.
            if (mToast.duration != 0) {
                ToastWindow.handler.removeCallbacks(mToast);
                mToast.postDelayed(mToast, mToast.duration);
            }
            ToastCallback callback = mToast.callback;
            if (callback != null) {
                callback.onShow();
            }
        } catch (NullPointerException | IllegalStateException | IllegalArgumentException | WindowManager.BadTokenException err) {
            // A failed window add is printed, and the toast is simply not shown.
            err.printStackTrace();
        }

    }
}
