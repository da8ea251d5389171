/*
 * A runtime permission helper. When everything is already granted it takes a fast path. Otherwise
 * it shows an explanatory popup at the top of the screen while PermissionRequest asks.
 * PermissionResultHandler then owns both the popup and the grant callback.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import permission.PermissionRequest;
import util.PermissionResultHandler;

public final class AppUtils {
    /**
     * Runs onGranted at once when every permission is granted. Otherwise a note at the top says what the
     * permissions are for (label) while they are asked for; PermissionResultHandler closes it and runs onGranted
     * once all are granted, and where Android will not ask again its prompt points to the app's settings.
     */
    public static void requestPermissions(Context context, String label, String[] permissions, Function0<?> onGranted) {
        // granted checks each permission in turn; an empty array counts as granted, so onGranted
        // runs at once.
        if (granted(context, permissions)) {
            onGranted.invoke();
            return;
        }
        // The asking path needs a ComponentActivity; any other context throws here.
        ComponentActivity activity = (ComponentActivity) context;
        TextView note = new TextView(activity);
        // label is inserted twice into a fixed sentence; the example wording after it is the same
        // for every label.
        note.setText(label + "权限使用说明：用于" + label + "相关功能，如人脸核验");
        note.setPadding(32, 32, 32, 32);
        note.setBackgroundColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(note, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is shown full width at the top of the activity's window.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // All permissions go in as a single group. The wrapper lambda returns Unit.INSTANCE
        // because the handler takes a Kotlin function.
        new PermissionRequest(activity).permissions(new String[][]{permissions})
                .request(new PermissionResultHandler(popup, () -> { onGranted.invoke(); return Unit.INSTANCE; }, activity, label));
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
