package web

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a URL (an update's download link) in the system's viewer for it. */
object WebUtils {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
