/*
 * Reads the page's cached string from the "h5_cache" preferences. readCacheBean rejects a missing
 * key before any lookup, and an unknown key answers "".
 */
package appcache

import android.content.Context
import app.jsbridge.BaseBridgeHandler
import com.smallbuer.jsbridge.core.CallBackFunction
import prefs.AppPrefsHolder

/** getAppCache: the value kept under CacheBean's key, "" when there is none. */
class AppCacheGetHandler : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        replySuccess(AppPrefsHolder.named("h5_cache").prefs.getString(readCacheBean(data).key, ""), function)
    }
}
