package popup;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BasePopupView;

import helpers.RomUtils;
import helpers.ScreenUtils;

/**
 * Full-screen transparent dialog that hosts popupView as its content view.
 */
public class PopupDialog extends Dialog {

    public BasePopupView popupView;

    public PopupDialog(Context context) {
        super(context, R.style._XPopup_TransparentDialog);
    }

    /**
     * True only on the first ROM in RomUtils.ROM_NAMES, on API 26 or 27, and for a model
     * containing "Y", "y" or "V1809A". onCreate shifts the window on such a device in portrait
     * only; dispatchTouchEvent shifts touches only while the window is shifted, so the two stay in
     * step.
     */
    public boolean needsLayoutFix() {
        boolean isMatchedModel = Build.MODEL.contains("Y") ||
                Build.MODEL.contains("y") ||
                Build.MODEL.contains("V1809A");
        return RomUtils.ROM_NAMES[0].equals(RomUtils.getRomInfo().name)
                && ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ||
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1))
                && isMatchedModel;
    }

    public void setWindowFlag(int bits, boolean on) {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        getWindow().setAttributes(winParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The decor view is moved up by the status bar height in onCreate, so touches are moved
        // down by the same amount; in landscape it is not moved, and neither are they.
        if (needsLayoutFix() && getWindow().getDecorView().getTranslationY() != 0) ev.setLocation(ev.getX(), ev.getY() + ScreenUtils.getStatusBarHeight());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window, popup or popupView.popupInfo, nothing is set up and no content view is attached.
        if (getWindow() == null ||
                popupView == null ||
                popupView.popupInfo == null) {
            return;
        }

        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // Translucent bars are cleared because the transparent status bar color below only applies
        // while FLAG_TRANSLUCENT_STATUS is off.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (needsLayoutFix() && isPortrait
        ) { // 特定机型竖屏时调整窗口大小，并上移状态栏高度
            // Height is the larger of the display height and the navigation bar height.
            getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()),
                    Math.max(ScreenUtils.getDisplayHeight(getContext()), ScreenUtils.getNavigationBarHeight(getContext())));
            getWindow().getDecorView().setTranslationY(-ScreenUtils.getStatusBarHeight());
        }
        setContentView(popupView);
    }
}
