/*
 * Shows the page's message as a success toast, then replies success with an empty value. The
 * shared showToast below, also used by the error and warning handlers, parses the ToastBean and
 * fills in what is missing.
 */
package message

import android.content.Context
import app.jsbridge.BaseBridgeHandler
import com.braratra.cjhx.bean.ToastBean
import com.braratra.commonlib.R
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser
import util.ToastUtils

/** showSuccess: the page's ToastBean as a toast with the success icon. */
class ShowSuccessHandler(@JvmField val appContext: Context) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        showToast(R.mipmap.icon_toast_success, data)
        replySuccess("", function)
    }
}

/** A missing message shows an empty toast; a missing duration passes 0, which keeps the last one. */
internal fun showToast(icon: Int, data: String) {
    // Null or empty data parses to null, which the fallbacks below turn into an empty message and
    // duration 0.
    val toastBean = JsonParser.getInstance().fromJson(data, ToastBean::class.java)
    ToastUtils.show(icon, toastBean?.message ?: "", toastBean?.config?.duration ?: 0)
}
