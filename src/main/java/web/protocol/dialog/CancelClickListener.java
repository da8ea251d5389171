package web.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.braratra.cjhx.bean.ProtocolInfo;
import r8.i_2;

/**
 * Declining does not close the flow. It swaps this dialog for a second, non-cancellable confirm
 * dialog.
 */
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
        Dialog dialog = this.dialog;
        Context mContext = this.context;
        ProtocolInfo protocolInfo = this.protocolInfo;

        i_2.p(dialog, "this$0");
        i_2.p(mContext, "$context");
        i_2.p(protocolInfo, "$protocolInfo");

        dialog.dismiss();
        // Style 0 is only a fallback. Flag 4 forces DialogStyle.
        Dialog confirmDialog = new LoadingDialog(mContext, protocolInfo, 0, 4);
        confirmDialog.show();
    }

}
