package startup

import android.os.Process
import com.dl.cjhx.core.MainApplication

/** Polls the process's TracerPid; a tracer attached to the process ends it. */
class ProcessMonitor(private val application: MainApplication) : Runnable {
    override fun run() {
        while (true) {
            if (MainApplication.isTraced(application)) {
                Process.killProcess(Process.myPid())
                return
            }
            Thread.sleep(POLL_MILLIS)
        }
    }

    companion object {
        const val POLL_MILLIS = 3000L
    }
}
