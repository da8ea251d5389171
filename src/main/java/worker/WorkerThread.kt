/*
 * Daemon status lets the process exit without waiting for the monitor loop.
 */
package worker

import startup.ProcessMonitor

/** A daemon thread that runs the process monitor. */
class WorkerThread(monitor: ProcessMonitor) : Thread(monitor, "process-monitor") {
    init {
        isDaemon = true
    }
}
