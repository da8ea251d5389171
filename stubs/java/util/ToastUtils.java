/*
 * Placeholder for the first-commit src/main/java/util/ToastUtils.java until the messages issue
 * builds it (delete this file then): the warning MultiActionClickListener shows, as a plain toast.
 */
package util;

import android.widget.Toast;

import app.shell.SecureApplication;

public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    public void showWarning(String msg, int duration) {
        Toast.makeText(SecureApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
