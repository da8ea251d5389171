/*
 * Keeps one LoadingDialog in a public static field, with the lint warning about static context
 * leaks suppressed.
 */
package web.protocol.dialog;

import android.annotation.SuppressLint;

@SuppressLint("StaticFieldLeak")
public final class DialogHolder {

    public static LoadingDialog dialog;

}
