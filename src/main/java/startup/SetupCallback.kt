/*
 * Runs after the framework's init; only tag 0 initialises ARouter, and any other tag does nothing.
 */
package startup

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.mobile.framework.quinoxless.IInitCallback

/** The framework's post-init step (tag 0): the router is set up on the application here. */
class SetupCallback(private val application: Application, private val tag: Int) : IInitCallback {
    override fun onPostInit() {
        if (tag == 0) ARouter.init(application)
    }
}
