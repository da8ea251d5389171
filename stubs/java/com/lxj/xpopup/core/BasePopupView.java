/*
 * Stand-in for XPopup's BasePopupView (XPopup is served on JitPack only), with the R8 field names its callers
 * use: b = popupInfo (popup.TouchPoint), f = popupStatus (0 dismissed, 1 showing, 2 show pending), l = the
 * dialog, k = the show runnable, which puts the view in a full-screen popup.PopupDialog and shows it.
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
    public TouchPoint b;
    public int f;
    public Dialog l;
    public final Runnable k = () -> {
        PopupDialog dialog = new PopupDialog(getContext());
        dialog.popupView = this;
        l = dialog;
        dialog.show();
        f = 1;
    };

    public BasePopupView(Context context) {
        super(context);
    }

    public ViewGroup getActivityContentView() {
        Context c = getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void dismiss() {
        if (l != null) l.dismiss();
        f = 0;
    }
}
