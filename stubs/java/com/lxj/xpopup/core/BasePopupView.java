/*
 * Stand-in for XPopup's BasePopupView (XPopup is served on JitPack only), with the fields its callers use:
 * popupInfo (popup.TouchPoint), popupStatus (0 dismissed, 1 showing, 2 show pending), the dialog, and
 * attachTask, which puts the view in a full-screen popup.PopupDialog and shows it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import popup.PopupDialog;
import popup.TouchPoint;

public class BasePopupView extends FrameLayout {
    public TouchPoint popupInfo;
    public int popupStatus;
    public Dialog dialog;
    public final Runnable attachTask = () -> {
        PopupDialog popupDialog = new PopupDialog(getContext());
        popupDialog.popupView = this;
        dialog = popupDialog;
        popupDialog.show();
        popupStatus = 1;
    };

    public BasePopupView(Context context) {
        super(context);
    }

    public ViewGroup getActivityContentView() {
        Context c = getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Dismisses at once; XPopup first plays the popup's dismiss animation.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        popupStatus = 0;
    }
}
