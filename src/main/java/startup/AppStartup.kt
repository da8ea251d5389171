/*
 * Has an empty body, so calling it more than once changes nothing.
 */
package startup

import android.content.Context

/**
 * What waits for the privacy consent. The first commit starts nothing more here than its caller
 * (AgreeClickListener) already does: the mPaaS privacy notice and the network receiver.
 */
object AppStartup {
    @JvmStatic
    fun init(context: Context) {}
}
