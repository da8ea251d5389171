/*
 * Wraps the process's earlier default handler so a crash is logged before the usual crash handling
 * runs.
 */
package startup

import android.util.Log

/** The default uncaught-exception handler: logs the crash, then hands it on to the handler it replaced. */
object CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Read when the object initialises, which happens before it can be installed, so it holds the
     * handler it replaced.
     */
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "uncaught exception in ${thread.name}", throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
