/*
 * Answers from the page are dropped; onCallBack ignores data, null included.
 */
package app.jsbridge

import com.smallbuer.jsbridge.core.OnBridgeCallback

/** For native calls to the page whose answer nobody reads. */
object NoOpCallback : OnBridgeCallback {
    override fun onCallBack(data: String?) {}
}
