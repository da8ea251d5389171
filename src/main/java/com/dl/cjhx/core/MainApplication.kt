/*
 * Application class that sets up the Quinoxless framework when its base context is attached. On
 * create it installs a crash handler as the default uncaught exception handler and starts a worker
 * thread given a process monitor. It also supplies a default WorkManager configuration and
 * unregisters the network receiver on terminate. A static helper reads the process status file to
 * tell whether a tracer is attached.
 */
package com.dl.cjhx.core

import android.content.Context
import android.os.Process
import androidx.work.Configuration
import network.NetworkMonitor
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import app.shell.SecureApplication
import startup.CrashHandler
import startup.ProcessMonitor
import startup.SetupCallback
import worker.WorkerThread
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale

class MainApplication : SecureApplication(), Configuration.Provider {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs after super.attachBaseContext, so the framework gets a usable context before
        // onCreate.
        QuinoxlessFramework.setup(this, SetupCallback(this, 0))
    }

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
        val processMonitor = ProcessMonitor(this)
        WorkerThread(processMonitor).start()
    }

    // WorkManager starts on demand from this configuration (UpdateWorker, through WebUtils.openUrl).
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onTerminate() {
        super.onTerminate()
        // The receiver is registered only after the privacy agreement, so it may not be registered.
        runCatching { this.unregisterReceiver(NetworkMonitor.ReceiverHolder.receiver) }
    }

    companion object {
        const val NO_TRACER = 0

        /**
         * Reads the TracerPid entry of this process's status file; a non-zero value means
         * another process is tracing this one.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun isTraced(application: MainApplication): Boolean {
            // Builds a path such as /proc/1234/status for the current pid. Locale.US keeps the
            // formatted digits ASCII.
            val myPid = String.format(
                Locale.US,
                "/proc/%d/status",
                Process.myPid()
            )
            val file = File(myPid)
            val reader = BufferedReader(FileReader(file))
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    // Every line containing TracerPid is checked. A line with extra colons splits
                    // into more than two parts and is skipped by the size check.
                    if (line.contains("TracerPid")) {
                        val tracer = line.split(":")
                        if (tracer.size == 2) {
                            // For "TracerPid:\t0" the trimmed value is 0, which equals NO_TRACER,
                            // so the loop goes on. For "TracerPid:\t4321" the value 4321 makes the
                            // method return true.
                            val type = tracer[1].trim().toInt()
                            if (type != NO_TRACER) {
                                return true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A non-numeric value throws NumberFormatException and ends up here, so the method
                // returns false.
                e.printStackTrace()
            } finally {
                // The reader is closed on every path, including the early return true.
                reader.close()
            }
            return false
        }
    }
}
