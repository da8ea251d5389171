package com.braratra.cjhx.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.update.UpdateDownloadCallback
import sd.v_2
import sd.x_2
import wd.e_2

class UpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val context: Context = appContext

    override fun doWork(): Result {
        val fileUrl: String? = inputData.getString("fileUrl")
        fileUrl?.let { url ->
            val request = x_2.a_2()
                .e(url)
                .a()
            // download the file asynchronously
            (v_2().a(request) as e_2)
                .d(UpdateDownloadCallback(context, url, false))
        }
        return Result.success()
    }
}
