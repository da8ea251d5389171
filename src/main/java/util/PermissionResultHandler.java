/*
 * Permission result callback that makes the explaining popup window unfocusable and dismisses it
 * on either outcome, then acts on the result. On a grant, it runs the supplied callback only when
 * the second argument is true. On a denial with never set, it builds a confirm popup that tells
 * the user to enable the named service in system settings. It then hides the soft keyboard from
 * the activity's focused view and posts the popup's attach task.
 */
package util;

import android.util.Log;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.braratra.commonlib.R;

import java.util.List;

import helpers.ScreenUtils;
import logging.Logger2;
import kotlin.Unit;
import app.media.SplashProgressListener;
import permission.Callback;
import popup.TouchPoint;
import kotlin.jvm.functions.Function0;

public final class PermissionResultHandler implements Callback {


    public final PopupWindow popupWindow;
    public final Function0<Unit> callback;
    public final Context context;
    public final String appName;

    public PermissionResultHandler(PopupWindow popupWindow, Function0<Unit> function0, Context context, String appName) {
        this.popupWindow = popupWindow;
        callback = function0;
        this.context = context;
        this.appName = appName;
    }

    @Override
    public void onGranted(List<String> list, boolean z) {
        popupWindow.setFocusable(false);
        popupWindow.dismiss();
        // When z is false, the window is closed and nothing else runs.
        if (z) {
            callback.invoke();
        }
    }

    @Override
    public void onDenied(List<String> list, boolean never) {
        Logger2.INSTANCE.log(Log.INFO, null, "=>>>onDenied:" + never);

        popupWindow.setFocusable(false);
        popupWindow.dismiss();

        // The settings prompt naming this app and appName is shown only when never is true.
        if (never) {
            // popupInfo gets a new TouchPoint, which is enough to pass the non-null check before
            // showing.
            final TouchPoint popupInfo = new TouchPoint();
            // The text combines the app_name string with appName. With app_name "X" and appName
            // "定位", it reads "您未开启X的定位服务，请在系统设置中开启".
            String resultStr = "您未开启" + context.getString(R.string.app_name) + "的" + appName + "服务，请在系统设置中开启";

            SplashProgressListener listener = new SplashProgressListener(context,5);

            ConfirmPopupView popupView = new ConfirmPopupView(context,0);
            popupView.title = "授权提示";
            popupView.content = resultStr;
            popupView.hint = null;
            popupView.cancelText = null;
            popupView.confirmText = null;
            popupView.cancelListener = null;
            // Only the confirm button gets a listener; cancel has none.
            popupView.confirmListener = listener;
            popupView.isHideCancel = false;
            popupView.popupInfo = popupInfo;

            // 显示弹窗前，先让当前窗口获得焦点并收起软键盘
            Activity activity = ScreenUtils.getActivity(popupView);
            // Shows only for a live activity with popupView.popupInfo set. States 2 and 4 skip showing,
            // and the state is set to 2 first, so a repeat call does not show it twice.
            if (activity != null && !activity.isFinishing() && popupView.popupInfo != null) {
                int state = popupView.popupStatus;
                if (state != 2 && state != 4) {
                    popupView.popupStatus = 2;
                    // The keyboard is hidden from the activity's window, not the popup's, since
                    // the popup is not attached yet.
                    Window window = activity.getWindow();
                    SparseArray<ViewTreeObserver.OnGlobalLayoutListener> listeners = KeyboardUtils.listenerMap;
                    View currentFocus = window.getCurrentFocus();
                    // With nothing focused, an EditText tagged keyboardTagView is added to the
                    // decor view at zero size, or an existing one is reused, and focused so
                    // hideSoftInput has a view to act on.
                    if (currentFocus == null) {
                        View decorView = window.getDecorView();
                        currentFocus = decorView.findViewWithTag("keyboardTagView");
                        if (currentFocus == null) {
                            currentFocus = new EditText(window.getContext());
                            currentFocus.setTag("keyboardTagView");
                            ((ViewGroup) decorView).addView(currentFocus, 0, 0);
                        }
                        currentFocus.requestFocus();
                    }
                    KeyboardUtils.hideSoftInput(currentFocus);
                    Dialog dialog = popupView.dialog;
                    // Attaching is skipped while the popup's dialog is already showing. Otherwise
                    // it is posted to the activity content view, so it runs on a later turn of the
                    // main loop.
                    if (dialog == null || !dialog.isShowing()) {
                        popupView.getActivityContentView().post(popupView.attachTask);
                    }
                }
            }
        }

    }
}
