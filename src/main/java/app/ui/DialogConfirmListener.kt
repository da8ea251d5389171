/*
 * Closes the current dialog and opens a new ProtocolDialog on the same protocolInfo with arguments
 * 0 and 4. The tag is stored but does not affect the click.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import com.braratra.cjhx.bean.ProtocolInfo
import web.protocol.dialog.ProtocolDialog

/** The decline-confirm dialog's tv_confirm (tag 1): back to the protocol, to agree after all. */
class DialogConfirmListener(val dialog: Dialog, val context: Context, val protocolInfo: ProtocolInfo, val tag: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        ProtocolDialog(context, protocolInfo, 0, 4).show()
    }
}
