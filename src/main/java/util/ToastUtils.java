/*
 * Entry points for the app's icon-and-text toast. Each showX picks an icon from mipmap resources
 * and passes it to show. show fills the shared toastView, updates the duration when one is given,
 * and posts ToastShower to the main looper. toast and toastView are static and must be assigned
 * before any call.
 */
package util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.commonlib.R;

import kotlin.jvm.internal.Intrinsics;
import app.shell.SecureApplication;
import toast.ToastWindow;

@SuppressLint({"CheckResult", "UseCompatLoadingForDrawables", "StaticFieldLeak"})
public final class ToastUtils {
    public static ToastWindow<ToastWindow<?>> toast;
    public static View toastView;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showInfo(String str) {
        // A duration of 0 keeps the toast's current duration.
        showInfo(str, 0);
    }

    public static void showInfo(String str, int i) {
        show(R.mipmap.icon_taost_info, str, i);
    }

    public static void showError(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        show(R.mipmap.icon_toast_error, str, 0);
    }

    public static void showWarning(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "msg");
        show(R.mipmap.icon_toast_warning, str, i);
    }

    public static void show(Integer num, String str, int i) {
        // A null icon leaves the previous image in place, and only the text changes.
        if (num != null) {
            View iconRoot = toastView;
            if (iconRoot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mToastView");
                throw null;
            }
            ((ImageView) iconRoot.findViewById(R.id.iv_toast)).setImageDrawable(SecureApplication.instance.getDrawable(num));
        }
        View textRoot = toastView;
        if (textRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToastView");
            throw null;
        }
        ((TextView) textRoot.findViewById(R.id.toast_text)).setText(str);
        // Durations of zero or less leave toast.duration unchanged, so show(icon, "x", 0) keeps
        // the last value.
        if (i > 0) {
            ToastWindow<ToastWindow<?>> toast2 = toast;
            if (toast2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mToast");
                throw null;
            }
            toast2.duration = i;
            // If the toast is already showing, its pending hide is rescheduled to run the new
            // duration from now.
            if (toast2.isShowing && i != 0) {
                ToastWindow.handler.removeCallbacks(toast2);
                toast2.postDelayed(toast2, toast2.duration);
            }
        }
        // The window is shown later on the main looper, not inline.
        handler.post(ToastShower.INSTANCE);
    }

}
