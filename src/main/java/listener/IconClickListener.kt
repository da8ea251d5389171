/*
 * A click with no rightClick2 set does nothing; target must be a TitleBarView, or the cast throws.
 */
package listener

import android.view.View
import com.braratra.cjhx.widget.TitleBarView

/** The title bar's iv_right2 (tag 4): runs its rightClick2 action when one is set. */
class IconClickListener(val target: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as TitleBarView).rightClick2?.run()
    }
}
