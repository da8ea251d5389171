/*
 * Handles three system bridge actions chosen at construction. Action 0 posts "EXIT_APP" and sends
 * no reply. Action 1 clears the clipboard and replies "success". Any other action replies
 * "touchID" when a weak biometric can authenticate and "notSupport" otherwise.
 */
package app.jsbridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import com.smallbuer.jsbridge.core.CallBackFunction
import event.EventBus

class SystemActionHandler(@JvmField val action: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction?) {
        when (action) {
            // 退出App
            0 -> EventBus.post("EXIT_APP", null)
            // 清除剪切板中的内容
            1 -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboard.clearPrimaryClip()
                } else
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        clipboard.clearPrimaryClip()
                    } else {
                        // Below API 28 the clip is replaced by empty plain text with no label.
                        val label: CharSequence? = null
                        val text: CharSequence = ""
                        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
                    }
                replySuccess("success", function)
            }
            // 获取设备生物识别状态
            else -> {
                val biometricManager = BiometricManager.from(context)
                // Every status other than success, including no enrollment, is reported as
                // "notSupport".
                when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                    BiometricManager.BIOMETRIC_SUCCESS ->
                        replySuccess("touchID", function)
                    else ->{
                        replySuccess("notSupport", function)
                    }

                }
            }
        }
    }

}
