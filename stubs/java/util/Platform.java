/* ExoPlayer's Util.SDK_INT under the name app/media gives it. */
package util;

import android.os.Build;

public final class Platform {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
