package app.auth.core;

import android.app.Dialog;
import android.content.Context;

/** The dialog an auth page may show while logging in. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
