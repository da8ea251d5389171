/*
 * The tag is never read; every click hands over to the splash activity's showPrivacyDialog.
 */
package app.ui

import android.view.View
import com.braratra.cjhx.ui.SplashActivity

/** tv_guide_enter on the last guide page (tag 3): the web-package check, which ends at home. */
class GuideEnterListener(val activity: SplashActivity, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showPrivacyDialog()
    }
}
