/*
 * Gives callers the main thread's executor, so callbacks run where views can be touched.
 */
package executor

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** The executor biometric prompts answer on: the main thread's. */
object ExecutorProvider {
    @JvmStatic
    fun getExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
