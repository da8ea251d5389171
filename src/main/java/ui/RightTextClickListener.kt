/*
 * Without rightClick1 the click does nothing; target must be a TitleBarView, or the cast throws.
 */
package ui

import android.view.View
import com.braratra.cjhx.widget.TitleBarView

/** The title bar's tv_right (tag 5): runs its rightClick1 action, as iv_right1 does, when one is set. */
class RightTextClickListener(val target: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as TitleBarView).rightClick1?.run()
    }
}
