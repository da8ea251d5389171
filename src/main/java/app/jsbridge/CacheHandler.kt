/*
 * Bridge handler for two actions: 0 replies with the stored home tab index, defaulting to 0; any
 * other action value parses data as a CacheBean and removes its key.
 */
package app.jsbridge

import android.content.Context
import appcache.readCacheBean
import com.smallbuer.jsbridge.core.CallBackFunction
import prefs.AppPrefsHolder

/** action 0 = getHomeTabIndex (the home screen's "tab_index"), 1 = removeAppCache (CacheBean's key from "h5_cache"). */
class CacheHandler(@JvmField val action: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        if (action == 0) {
            replySuccess(AppPrefsHolder.getInstance().prefs.getInt("tab_index", 0), function)
        } else {
            // apply writes to disk asynchronously, so the reply below can go out before the write
            // ends; if readCacheBean throws, the base handler sends a failure reply instead.
            AppPrefsHolder.named("h5_cache").prefs.edit().remove(readCacheBean(data).key).apply()
            replySuccess("", function)
        }
    }
}
