/*
 * Stores page-given key/value strings in the "h5_cache" preferences. It also holds the
 * readCacheBean check that both cache handlers share, so reads and writes apply the same key rule.
 */
package appcache

import android.content.Context
import app.jsbridge.BaseBridgeHandler
import com.braratra.cjhx.bean.CacheBean
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser
import prefs.AppPrefsHolder

/** putAppCache: keeps CacheBean's value under its key in the page's "h5_cache" store. */
class AppCachePutHandler : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        val bean = readCacheBean(data)
        // apply writes asynchronously, so the page is answered before the value reaches disk.
        // Later reads in this process already see the new value.
        AppPrefsHolder.named("h5_cache").prefs.edit().putString(bean.key, bean.value).apply()
        replySuccess("", function)
    }
}

/** The page's CacheBean; data without a key fails the call. */
fun readCacheBean(data: String): CacheBean {
    val bean = JsonParser.getInstance().fromJson(data, CacheBean::class.java)
    // Covers unparsable data, a null bean and an empty key alike, so the !! below cannot fail.
    if (bean?.key.isNullOrEmpty()) throw Exception("缓存key为空!")
    return bean!!
}
