/*
 * Whatever value is posted, the observer ends every activity ActivityStack tracks.
 */
package app.media

import androidx.lifecycle.Observer
import util.ActivityStack

/** Observes "EXIT_APP": finishes every activity of the stack. */
object ExitAppObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        ActivityStack.getInstance().finishAll()
    }
}
