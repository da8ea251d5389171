/*
 * Stand-in for XXPermissions' request builder (XXPermissions.with(context); JitPack only), under the app's
 * name: asks the context's activity for the permissions not yet granted.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequest {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public PermissionRequest permissions(String[][] groups) {
        permissions.addAll(PermissionUtils.flatten(groups));
        return this;
    }

    public void request(Callback callback) {
        // An empty list counts as all granted and reports onGranted with all true; XXPermissions
        // drops an empty request, throwing in debug mode.
        if (PermissionUtils.isGranted(context, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity)) throw new IllegalArgumentException("The instance of the context must be an activity object");
        ActivityPermissionHandler.request((Activity) c, new ArrayList<>(permissions), new ResultCallbacks() {
        }, callback);
    }
}
