/*
 * Dialog with two forms chosen by constructor: a plain loading view, or a non-cancelable protocol
 * confirmation whose confirm and cancel buttons get the app's dialog listeners.
 */
package web.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.ui.DialogCloseListener;
import app.ui.DialogConfirmListener;
import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.ProtocolInfo;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int style, int windowFlag) {
        // Bit 2 of windowFlag picks LoadingDialogStyle over the given style; windowFlag 2 ignores
        // style, while windowFlag 0 uses it.
        super(context, (windowFlag & 2) != 0 ? com.braratra.commonlib.R.style.LoadingDialogStyle : style);
        setContentView(com.braratra.commonlib.R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, ProtocolInfo protocolInfo, int style, int windowFlag) {
        // Bit 4 works the same way here, choosing R.style.DialogStyle over the given style.
        super(context, (windowFlag & 4) != 0 ? R.style.DialogStyle : style);
        setContentView(R.layout.dialog_protocol_confirm);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(new DialogConfirmListener(this, context, protocolInfo, 1));
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(new DialogCloseListener(this, 4));
    }
}
