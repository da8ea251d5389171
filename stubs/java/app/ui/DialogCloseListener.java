/*
 * Placeholder (issue 8) for the close button of LoadingDialog's protocol-confirm form, until the splash issue
 * writes app.ui.DialogCloseListener: delete it then.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog, int mode) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
