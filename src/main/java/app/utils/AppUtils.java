package app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.braratra.cjhx.R;

import kotlin.jvm.functions.Function0;

public final class AppUtils {
    private static int requests;

    /**
     * Runs onGranted at once when every permission is granted. Otherwise a note at the top says what the
     * permissions are for (label) while they are asked for; onGranted runs once all are granted. A denial
     * closes the note only, and where Android will not ask again a prompt points to the app's settings.
     */
    @SuppressWarnings("unchecked")
    public static void requestPermissions(Context context, String label, String[] permissions, Function0<?> onGranted) {
        if (granted(context, permissions)) {
            onGranted.invoke();
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        TextView note = new TextView(activity);
        note.setText(label + "权限使用说明：用于" + label + "相关功能，如人脸核验");
        note.setPadding(32, 32, 32, 32);
        note.setBackgroundColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(note, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions" + ++requests,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    popup.dismiss();
                    if (!result.containsValue(false) && result.keySet().containsAll(java.util.Arrays.asList(permissions))) {
                        onGranted.invoke();
                        return;
                    }
                    for (String permission : permissions) {
                        if (!Boolean.TRUE.equals(result.get(permission)) && !activity.shouldShowRequestPermissionRationale(permission)) {
                            new AlertDialog.Builder(activity).setTitle("授权提示")
                                    .setMessage("您未开启" + activity.getString(R.string.app_name) + "的" + label + "服务，请在系统设置中开启")
                                    .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                                    .setNegativeButton("取消", null).show();
                            return;
                        }
                    }
                });
        launcher[0].launch(permissions);
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
