/*
 * Stand-in for XXPermissions' OnPermissionCallback (XXPermissions is served on JitPack only), under the
 * name the app's code gives it: the granted permissions (all = every one asked for), the denied ones
 * (never = the user chose not to be asked again).
 */
package permission;

import java.util.List;

public interface Callback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
