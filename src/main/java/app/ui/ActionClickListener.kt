/*
 * Serves three screens from one listener class. tag decides which activity target is cast to, so
 * pairing a tag with the wrong target throws ClassCastException. Any other tag does nothing.
 */
package app.ui

import android.view.View
import com.braratra.cjhx.ui.NewPdfActivity
import com.braratra.cjhx.ui.SettingsActivity
import com.braratra.cjhx.ui.SplashActivity
import util.Prefs

/** Click listeners merged into one class; tag picks the role and the target's type. */
class ActionClickListener(val target: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            // The PDF screen's tv_back: closes it.
            1 -> (target as NewPdfActivity).finish()
            // The settings screen's btn_save: host and port (as typed) into util.Prefs' file.
            2 -> (target as SettingsActivity).run {
                // Both values are saved exactly as typed, without trimming or checks, and nothing
                // else happens on save.
                Prefs.setPreferenceValue(this, "host", mEtHost.text.toString())
                Prefs.setPreferenceValue(this, "port", mEtPort.text.toString())
            }
            // tv_ad_skip: stops the countdown and goes on as its end would.
            3 -> (target as SplashActivity).run {
                // Cancelling first keeps the timer from also running its own end.
                skipTimer.cancel()
                showPrivacyDialog()
            }
        }
    }
}
