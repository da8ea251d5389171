/* Stand-in for XPopup's KeyboardUtils (XPopup is served on JitPack only): the layout listeners, and hideSoftInput. */
package com.lxj.xpopup.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    public static final SparseArray<ViewTreeObserver.OnGlobalLayoutListener> listenerMap = new SparseArray<>();

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
