/* Stand-in for mPaaS's AndFix fork Compat (not served): the runtime's VM kind from java.vm.version. */
package com.alipay.euler.andfix;

public final class Compat {
    public enum VM { DALVIK, ART }

    public static VM getAndFixVM() {
        return System.getProperty("java.vm.version", "").startsWith("1.") ? VM.DALVIK : VM.ART;
    }
}
