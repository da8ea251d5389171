/*
 * Loops on a background thread, checking isTraced every three seconds, and kills its own process
 * once a tracer appears.
 */
package startup

import android.os.Process
import com.dl.cjhx.core.MainApplication
import java.io.IOException

/** Polls the process's TracerPid; a tracer attached to the process ends it. Without a status file it stops. */
class ProcessMonitor(private val application: MainApplication) : Runnable {
    override fun run() {
        try {
            // A tracer can stay attached for up to POLL_MILLIS before the kill.
            while (!MainApplication.isTraced(application)) Thread.sleep(POLL_MILLIS)
            Process.killProcess(Process.myPid())
        } catch (e: IOException) {
            // No /proc status for this process: nothing to watch.
        }
    }

    companion object {
        const val POLL_MILLIS = 3000L
    }
}
