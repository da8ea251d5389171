/* Stand-in for XPopup's R (XPopup is served on JitPack only): the dialog style PopupDialog uses. */
package com.lxj.xpopup;

public final class R {
    public static final class style {
        public static final int _XPopup_TransparentDialog = android.R.style.Theme_Translucent_NoTitleBar;
    }
}
