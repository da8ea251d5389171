/*
 * Placeholder (issue 8) for the confirm button of LoadingDialog's protocol-confirm form, until the splash issue
 * writes app.ui.DialogConfirmListener: delete it then.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.braratra.cjhx.bean.ProtocolInfo;

public final class DialogConfirmListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogConfirmListener(Dialog dialog, Context context, ProtocolInfo info, int mode) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
