/*
 * Every tag finishes target, which must be a NewPdfActivity or the cast throws.
 */
package app.ui

import android.view.View
import com.braratra.cjhx.ui.NewPdfActivity

/** Click listeners merged into one class; tag 2 is the PDF screen's iv_back, which closes it. */
class NavClickListener(val target: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as NewPdfActivity).finish()
    }
}
