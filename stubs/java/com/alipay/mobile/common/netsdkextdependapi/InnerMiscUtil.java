/* Stand-in for mPaaS network SDK's InnerMiscUtil (mPaaS is not served): log lines at a java.util.logging level go to that logger. */
package com.alipay.mobile.common.netsdkextdependapi;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class InnerMiscUtil {
    public static void log(Level level, String msg, Throwable t) {
        Logger.getLogger("InnerMiscUtil").log(level, msg, t);
    }
}
