/*
 * Shows a layout holding an X5WebView inside a WebViewContainer, styles the status bar and loads
 * the "url" argument once the view exists. onPause and onResume forward the lifecycle to the web
 * view, toggle its timers and send a JSON Success wrapping a PAUSE or RESUME EventInfo through
 * bridgeTiny under "updateEvent". Every view lookup goes through findCachedView, whose cache is
 * cleared when the view is destroyed.
 */
package app.webview.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.jsbridge.NoOpCallback
import com.gyf.immersionbar.ImmersionBar
import com.mpaas.mas.adapter.api.BaseFragment
import com.braratra.cjhx.R
import com.braratra.cjhx.bean.EventInfo
import com.braratra.cjhx.bean.EventTypeEnum
import com.braratra.cjhx.bean.Success
import com.braratra.cjhx.web_view.X5WebView
import com.braratra.cjhx.widget.WebViewContainer
import json.JsonParser

class WebViewFragment : BaseFragment() {
    /**
     * Maps resource ids to views found in the current view; only non-null lookups are stored.
     */
    val viewCache = mutableMapOf<Int, View>()
    val immersionBar: ImmersionBar by lazy {
        // The bar is held by a child fragment whose tag is unique to this fragment instance
        ImmersionBar.with(this@WebViewFragment)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the hierarchy being destroyed; without clearing, a recreated
        // view would keep getting the old instances.
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        // Inside apply, findCachedView resolves to the container's own lookup
        (findCachedView(R.id.web_container) as WebViewContainer?)?.apply {
            (findCachedView(R.id.x5_web_view) as X5WebView?)?.apply {
                onPause()
            }
        }
        (findCachedView(R.id.web_container) as WebViewContainer?)?.apply {
            (findCachedView(R.id.x5_web_view) as X5WebView?)?.apply {
                pauseTimers()
            }
        }
        // The event carries only its type, and it is serialized only if both the container and the
        // web view are found.
        var eventInfo = EventInfo(EventTypeEnum.PAUSE, null)
        (findCachedView(R.id.web_container) as WebViewContainer?)?.apply {
            (findCachedView(R.id.x5_web_view) as X5WebView?)?.apply {
                var success: String = JsonParser.get().toJson(Success(eventInfo))
                bridgeTiny.callHandler("updateEvent", success, NoOpCallback)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.web_container) as WebViewContainer?)?.apply {
            (findCachedView(R.id.x5_web_view) as X5WebView?)?.apply {
                onResume()
            }
        }
        (findCachedView(R.id.web_container) as WebViewContainer?)?.apply {
            (findCachedView(R.id.x5_web_view) as X5WebView?)?.apply {
                resumeTimers()
            }
        }
        var eventInfo = EventInfo(EventTypeEnum.RESUME, null)
        (findCachedView(R.id.web_container) as WebViewContainer?)?.apply {
            (findCachedView(R.id.x5_web_view) as X5WebView?)?.apply {
                var success: String = JsonParser.get().toJson(Success(eventInfo))
                bridgeTiny.callHandler("updateEvent", success, NoOpCallback)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ImmersionBar applies these settings only in init(), so init() comes after
        // transparentStatusBar and statusBarDarkFont.
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.init()
        // Missing arguments or a missing "url" key give an empty string, which the isEmpty check
        // below turns into no load.
        var uri = arguments?.getString("url") ?: ""
        (findCachedView(R.id.web_container) as WebViewContainer?)!!.apply {
            if (!TextUtils.isEmpty(uri)) {
                (findCachedView(R.id.x5_web_view) as X5WebView).loadUrl(uri)
            }
        }
    }

    fun findCachedView(resId: Int): View? {
        // A lookup before the view exists or after it is destroyed yields null, which is not
        // cached, so the next call searches again.
        return viewCache[resId] ?: view?.findViewById<View>(resId)?.also {
            viewCache[resId] = it
        }
    }
}
