/*
 * A click on the skip view calls the splash's showPrivacyDialog, whichever view fired it.
 */
package guide

import android.view.View
import com.braratra.cjhx.ui.SplashActivity

/** tv_guide_skip (tag 3): leaves the guide for the web-package check, which ends at home. */
class GuideSkipListener(val activity: SplashActivity, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showPrivacyDialog()
    }
}
