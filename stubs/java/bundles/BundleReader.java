/* ExoPlayer's BundleUtil.getBinder under the name app/media gives it. */
package bundles;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleReader {
    private BundleReader() {
    }

    public static IBinder readValue(Bundle bundle, String key) {
        // Calls getBinder on every API level, where ExoPlayer's BundleUtil falls back to
        // reflection below API 18.
        return bundle.getBinder(key);
    }
}
