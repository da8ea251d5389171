/*
 * Placeholder (issue 8) for the toast that the update-link roles of MultiActionClickListener and
 * TitleBarClickListener show, until the toast issue builds src/main/java/util/ToastUtils.java: delete it then.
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
