/*
 * Starts the splash's skip timer only for a true event on a later launch while the splash is not
 * finishing; every other combination ignores the event.
 */
package privacy

import androidx.lifecycle.Observer
import com.braratra.cjhx.ui.SplashActivity

/**
 * Observes "PROTOCOL_EVENT" (tag 2). Once consent is given, a later launch starts the ad countdown,
 * whose end goes on to the web-package check; a first launch stays on the guide until it is left.
 */
class PrivacyResultListener(val activity: SplashActivity, val isAppLaunched: Boolean, val tag: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == true && isAppLaunched && !activity.isFinishing) activity.skipTimer.start()
    }
}
