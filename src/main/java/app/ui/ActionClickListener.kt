package app.ui

import android.view.View
import com.braratra.cjhx.ui.NewPdfActivity
import com.braratra.cjhx.ui.SplashActivity

/** Click listeners merged into one class; tag picks the role and the target's type. */
class ActionClickListener(val target: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            // The PDF screen's tv_back: closes it.
            1 -> (target as NewPdfActivity).finish()
            // tv_ad_skip: stops the countdown and goes on as its end would.
            3 -> (target as SplashActivity).run {
                skipTimer.cancel()
                showPrivacyDialog()
            }
        }
    }
}
