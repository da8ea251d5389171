/*
 * Stand-in for XXPermissions' IPermissionInterceptor (JitPack only), under the app's name for it: how a
 * request's outcome reaches the callback.
 */
package permission;

import java.util.List;

public interface ResultCallbacks {
    default void grantedPermissionRequest(List<String> granted, boolean all, Callback callback) {
        if (callback != null) callback.onGranted(granted, all);
    }

    default void deniedPermissionRequest(List<String> denied, boolean never, Callback callback) {
        if (callback != null) callback.onDenied(denied, never);
    }
}
