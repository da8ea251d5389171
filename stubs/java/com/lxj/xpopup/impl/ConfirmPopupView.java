/*
 * Stand-in for XPopup's ConfirmPopupView (XPopup is served on JitPack only), with the fields its caller sets. Its
 * views carry the tags tv_title, tv_content, tv_cancel and tv_confirm; either button closes it.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    public CharSequence title, content, hint, cancelText, confirmText;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    public boolean isHideCancel;

    /**
     * bindLayoutId is ignored and the views are built in code when attached; XPopup inflates that
     * layout when it is non-zero.
     */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) return;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(48, 48, 48, 48);
        box.addView(text("tv_title", title));
        box.addView(text("tv_content", content));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text("tv_cancel", cancelText == null ? "取消" : cancelText);
        cancel.setOnClickListener(view -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        if (isHideCancel) cancel.setVisibility(View.GONE);
        TextView confirm = text("tv_confirm", confirmText == null ? "确定" : confirmText);
        confirm.setTextColor(0xFF3D72FD);
        confirm.setOnClickListener(view -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView text(String tag, CharSequence value) {
        TextView view = new TextView(getContext());
        view.setTag(tag);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
