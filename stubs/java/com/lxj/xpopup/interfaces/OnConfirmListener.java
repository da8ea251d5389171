/* Stand-in for XPopup's OnConfirmListener (XPopup is served on JitPack only). */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
