/*
 * Reads the debuggable flag from the manifest-derived application info.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppUtils {
    /** Whether this build of the app is debuggable. */
    public static boolean isDebugMode(Context context) {
        // A nonzero bit means android:debuggable is set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
