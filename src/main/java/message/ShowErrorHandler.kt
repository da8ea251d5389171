/*
 * Shows the page's message as an error toast, then replies success with an empty value.
 */
package message

import android.content.Context
import app.jsbridge.BaseBridgeHandler
import com.braratra.commonlib.R
import com.smallbuer.jsbridge.core.CallBackFunction

/** showError: the page's ToastBean as a toast with the error icon. */
class ShowErrorHandler(@JvmField val appContext: Context) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        showToast(R.mipmap.icon_toast_error, data)
        replySuccess("", function)
    }
}
