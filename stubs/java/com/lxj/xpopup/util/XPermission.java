/* Stand-in for XPopup's XPermission (XPopup is served on JitPack only): its SimpleCallback. */
package com.lxj.xpopup.util;

public final class XPermission {
    /**
     * Lacks XPopup's onDenied.
     */
    public interface SimpleCallback {
        void onGranted();
    }
}
