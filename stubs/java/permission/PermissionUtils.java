/* Stand-in for XXPermissions' checks (JitPack only), under the app's names: granted, and the varargs as one list. */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // Uses checkSelfPermission for every permission; XXPermissions checks special ones
            // such as SYSTEM_ALERT_WINDOW through their own APIs.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static List<String> flatten(String[][] groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) permissions.addAll(Arrays.asList(group));
        return permissions;
    }
}
