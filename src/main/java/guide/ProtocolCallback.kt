/*
 * Opens the protocol dialog with the posted ProtocolInfo unless the splash is finishing; any other
 * value type makes the cast throw.
 */
package guide

import androidx.lifecycle.Observer
import com.braratra.cjhx.bean.ProtocolInfo
import com.braratra.cjhx.ui.SplashActivity
import web.protocol.dialog.ProtocolDialog

/** Observes "SHOW_PROTOCOL" (tag 4): shows the protocol dialog over the splash. */
class ProtocolCallback(val activity: SplashActivity, val tag: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (!activity.isFinishing) ProtocolDialog(activity, value as ProtocolInfo, 0, 4).show()
    }
}
