/*
 * Stand-in for XXPermissions' PermissionFragment (JitPack only), under the app's name: asks the activity
 * for the permissions through its activity-result registry, then reports the denied ones (never: one of
 * them may not be asked for again) and the granted ones (all: every one was granted).
 */
package permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityPermissionHandler {
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    public static void request(final Activity activity, final ArrayList<String> permissions, final ResultCallbacks interceptor,
            final Callback callback) {
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register("permission#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
                        for (String permission : permissions) (Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
                        if (denied.isEmpty()) {
                            interceptor.grantedPermissionRequest(granted, true, callback);
                            return;
                        }
                        boolean never = false;
                        for (String permission : denied) never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        interceptor.deniedPermissionRequest(denied, never, callback);
                        if (!granted.isEmpty()) interceptor.grantedPermissionRequest(granted, false, callback);
                    }
                }));
        // Special permissions such as SYSTEM_ALERT_WINDOW go through the runtime request too and
        // come back denied; XXPermissions opens their settings pages instead.
        launcher.get(0).launch(permissions.toArray(new String[0]));
    }
}
