/*
 * One class serves two bridge names through its action field, and either way answers the page with
 * an empty success.
 */
package message

import android.content.Context
import app.jsbridge.BaseBridgeHandler
import com.braratra.commonlib.R
import com.smallbuer.jsbridge.core.CallBackFunction
import web.protocol.dialog.DialogHolder

/** action 0 = dismissLoading (the dialog showLoading keeps in DialogHolder), 1 = showWarning (a ToastBean). */
class ToastMessageHandler(@JvmField val appContext: Context, @JvmField val action: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        // Any action other than 0 is treated as a warning.
        if (action == 0) {
            // No dialog showing is fine, and clearing the holder stops a dismissed dialog being
            // dismissed again.
            DialogHolder.dialog?.dismiss()
            DialogHolder.dialog = null
        } else {
            showToast(R.mipmap.icon_toast_warning, data)
        }
        replySuccess("", function)
    }
}
