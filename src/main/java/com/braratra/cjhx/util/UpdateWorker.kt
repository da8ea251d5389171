/*
 * Runs a background job that starts downloading the file at the "fileUrl" input. The request is
 * enqueued on a new OkHttpClient, and UpdateDownloadCallback handles the response. As a result,
 * doWork reports success right away, before the download ends, and it also reports success when no
 * URL is given.
 */
package com.braratra.cjhx.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.update.UpdateDownloadCallback
import okhttp3.OkHttpClient
import okhttp3.Request

class UpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val context: Context = appContext

    override fun doWork(): Result {
        val fileUrl: String? = inputData.getString("fileUrl")
        fileUrl?.let { url ->
            val request = Request.Builder()
                .url(url)
                .build()
            // download the file asynchronously
            OkHttpClient().newCall(request)
                .enqueue(UpdateDownloadCallback(context, url, false))
        }
        return Result.success()
    }
}
