/*
 * Handles the protocol dialog's cancel button: it closes the protocol dialog, then opens a
 * non-cancelable confirm dialog built from the same protocol info.
 */
package web.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.braratra.cjhx.bean.ProtocolInfo;

public final class CancelClickListener implements View.OnClickListener {
    public final ProtocolDialog dialog;
    public final Context context;
    public final ProtocolInfo protocolInfo;

    public CancelClickListener(ProtocolDialog dialog, Context context, ProtocolInfo protocolInfo) {
        this.dialog = dialog;
        this.context = context;
        this.protocolInfo = protocolInfo;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // windowFlag 4 has bit 4 set, so the confirm dialog always uses R.style.DialogStyle and
        // the style argument 0 is ignored.
        Dialog confirmDialog = new LoadingDialog(context, protocolInfo, 0, 4);
        confirmDialog.show();
    }

}
