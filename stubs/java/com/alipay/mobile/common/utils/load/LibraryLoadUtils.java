/* Stand-in for mPaaS's LibraryLoadUtils (mPaaS is not served): loads a native library from the library path. */
package com.alipay.mobile.common.utils.load;

public final class LibraryLoadUtils {
    public static void loadLibrary(String name, boolean fromBundle) {
        System.loadLibrary(name);
    }
}
