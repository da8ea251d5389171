/* PictureSelector's SdkVersionUtils.isQ under the name PreviewResultHandler uses: scoped storage from Android 10. */
package app.device;

import android.os.Build;

public final class DeviceUtils {
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
