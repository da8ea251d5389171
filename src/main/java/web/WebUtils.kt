/*
 * Hands the url to WorkManager as a one-time job, so the download runs in the background, not on
 * the caller's thread.
 */
package web

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.braratra.cjhx.util.UpdateWorker

/** Opens an update's download link: UpdateWorker downloads it (fileUrl) and installs it through UpdateDownloadCallback. */
object WebUtils {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // The worker reads the url back under the key "fileUrl".
        val request = OneTimeWorkRequest.Builder(UpdateWorker::class.java).setInputData(Data.Builder().putString("fileUrl", url).build()).build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
