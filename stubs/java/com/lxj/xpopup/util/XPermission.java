/* Stand-in for XPopup's XPermission (XPopup is served on JitPack only): a_2 = SimpleCallback, a() = onGranted. */
package com.lxj.xpopup.util;

public final class XPermission {
    public interface a_2 {
        void a();
    }
}
