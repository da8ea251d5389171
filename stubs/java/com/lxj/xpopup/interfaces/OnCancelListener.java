/* Stand-in for XPopup's OnCancelListener (XPopup is served on JitPack only). */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
