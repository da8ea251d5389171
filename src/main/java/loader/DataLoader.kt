/*
 * Fetches the PDF synchronously off the main thread and hands the outcome back to the UI.
 */
package loader

import com.braratra.cjhx.ui.NewPdfActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import util.ToastUtils
import web.protocol.dialog.DialogHolder

/**
 * Run on its own thread by NewPdfActivity (tag 3): downloads the PDF at url, then on the main thread closes the
 * loading dialog and shows the file in the screen's pdfView, or an error toast when it could not be fetched.
 */
class DataLoader(val url: String, val target: Any, val tag: Int) : Runnable {
    override fun run() {
        val activity = target as NewPdfActivity
        // Any network exception or unsuccessful status leaves bytes null, so both end in the error
        // toast.
        val bytes = try {
            // use closes the response after reading, whether or not the status succeeded.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.bytes() else null }
        } catch (e: Exception) {
            null
        }
        activity.runOnUiThread {
            // The loading dialog is dismissed and its holder cleared on success and failure alike.
            DialogHolder.dialog?.dismiss()
            DialogHolder.dialog = null
            if (bytes != null) {
                activity.pdfView.fromBytes(bytes).load()
            } else {
                ToastUtils.showError("文件加载失败!")
            }
        }
    }
}
