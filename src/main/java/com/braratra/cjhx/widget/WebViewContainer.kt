/*
 * Hosts one X5WebView inside a FrameLayout, exposes native features to its page through named
 * bridge handlers, and keeps the page told about color mode, text scale and reachability.
 * Construction runs in a fixed order: it inflates the layout and sets the client, joins the shared
 * network receiver and the shared webViews list, pushes initial settings to the page, then
 * registers every handler. An activity lifecycle observer takes the container back out of both
 * shared lists on destroy. Network callbacks reload the page and push a coarse network type. Title
 * bar settings arrive as a TitleBarBean, and its buttons lead to navigateToUrl, web history back,
 * or finishing the activity.
 */
package com.braratra.cjhx.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import appcache.AppCacheGetHandler
import appcache.AppCachePutHandler
import app.biometric.BiometricAuthHandler
import biometric.LocalAuthHandler
import app.jsbridge.CertSafeAreaHandler as CertHandler
import com.gyf.immersionbar.ImmersionBar
import com.braratra.cjhx.R
import com.braratra.cjhx.bean.EventInfo
import com.braratra.cjhx.bean.EventTypeEnum
import com.braratra.cjhx.bean.PositionItem
import com.braratra.cjhx.bean.Success
import com.braratra.cjhx.bean.TitleBarBean
import com.braratra.cjhx.web_view.X5WebView
import event.EventBus
import app.zenrorel.InitFaceSdkHandler
import app.zenrorel.StartFaceSdkHandler
import json.JsonParser
import app.jsbridge.NavCacheClipboardHandler as ActionHandler
import app.jsbridge.BackHandler
import app.jsbridge.CacheHandler
import app.jsbridge.CertSafeAreaHandler
import app.jsbridge.DeviceInfoHandler
import app.jsbridge.DialogHandler
import app.jsbridge.IdCardHandler
import app.jsbridge.ImagePickHandler
import app.jsbridge.LaunchHandler
import app.jsbridge.LocationHandler
import app.jsbridge.NoOpCallback
import app.jsbridge.SdkHandler
import app.jsbridge.SecurityActionHandler
import app.jsbridge.SystemActionHandler
import app.jsbridge.SystemHandler
import app.media.MultiTypeHandler
import message.ShowErrorHandler
import message.ShowSuccessHandler
import message.ToastMessageHandler
import network.NetworkListener
import network.NetworkState
import network.NetworkMonitor
import app.oneclick.OneClickLoginHandler
import app.oneclick.PreLoginHandler
import request.ProtocolRequestHandler
import com.alibaba.android.arouter.launcher.ARouter
import util.ToastUtils
import app.webview.BridgeWebViewClient

/**
 * The context must be an AppCompatActivity, because init casts it to Activity and
 * AppCompatActivity; any other context throws ClassCastException during construction.
 */
class WebViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), NetworkListener {
    /**
     * Created at the end of init and reused by each setTitleBar call, so setTitleBar must not run
     * before construction finishes.
     */
    private val immersionBar: ImmersionBar

    init {
        //获取布局文件
        val layout = LayoutInflater.from(context)
        // Inflating with this as root attaches the layout's children directly, so every later
        // findViewById for the web view, back icon and title bar resolves inside this container.
        layout.inflate(R.layout.layout_web_view_container, this)
        //获取元素控件
        findViewById<X5WebView>(R.id.x5_web_view).webViewClient=BridgeWebViewClient(context as Activity, findViewById(R.id.x5_web_view))
        // 注册网络状态监听
        val receiver = NetworkMonitor.ReceiverHolder.receiver
        // The receiver's listener list is shared, so the contains check stops one container from
        // being notified twice if this code runs again for the same instance.
        if (!receiver.listeners.contains(this)) {
            receiver.listeners.add(this)
        }
        // Both shared lists let go of this container when its activity is destroyed.
        (context as AppCompatActivity).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Without these removals the shared lists would keep pointing at the container and
                // web view of a destroyed activity.
                receiver.listeners.remove(this)
                webViews.remove(findViewById<X5WebView>(R.id.x5_web_view))
            }
        })
        // Masking uiMode keeps only the night bits. Dark mode sends Success(0) to updateColorMode
        // and light or undefined mode sends Success(1), so the page receives 0 for dark.
        val isDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        findViewById<X5WebView>(R.id.x5_web_view).bridgeTiny.callHandler("updateColorMode", JsonParser.get().toJson(Success(if (isDark) 0 else 1)), NoOpCallback)
        var scale = 1.0f
        try {
            // If the system has no font scale setting, the exception is swallowed and the page
            // receives the default 1.0; a user setting of 1.3 would be sent as Success(1.3).
            scale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)
        } catch (ignored: Settings.SettingNotFoundException) {
        }
        findViewById<X5WebView>(R.id.x5_web_view).bridgeTiny.callHandler("updateTextScale", JsonParser.get().toJson(Success(scale)), NoOpCallback)
        val proxyHost = System.getProperty("http.proxyHost")
        // A missing port property turns into "-1", which is the value that suppresses the warning
        // below.
        val p = System.getProperty("http.proxyPort") ?: "-1"

        val port = Integer.valueOf(p)
        // The warning needs both a non-empty proxy host and a port other than -1. For example,
        // host set and port "8888" shows it, while a host with no port property does not.
        if (!TextUtils.isEmpty(proxyHost) && (port != -1)) {
            ToastUtils.showWarning("当前设备开启了网络代理，请确保您的资金安全!", 1)
        }
        //添加视图
        webViews.add(findViewById(R.id.x5_web_view))
        // These observers are added each time a container is constructed, with the activity passed
        // as the observing owner.
        EventBus.get("CACHE_EVENT").observe(context as AppCompatActivity, MultiTypeHandler.kindEleven)
        EventBus.get("CUSTOM_EVENT").observe(context as AppCompatActivity, MultiTypeHandler.kindTwelve)
        // Each call binds a page-side method name to a native handler on this web view. Several
        // handler classes are reused under different names with different integer arguments, and
        // those arguments are passed through unchanged.
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getDeviceInfo", SystemHandler(context, 0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("showImagePicker", ImagePickHandler(context))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("startIDCardScanner", IdCardHandler(context as AppCompatActivity?))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("finishIDCardScanner", SecurityActionHandler(0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("previewPDF", CertSafeAreaHandler(context, 1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("openSetting", SystemHandler(context, 1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("canOpenUrl", DeviceInfoHandler(context, 1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("openUrl", LaunchHandler(context))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("showSuccess", ShowSuccessHandler(context))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("showInfo", DeviceInfoHandler(context,2))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("showWarning", ToastMessageHandler(context,1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("showError", ShowErrorHandler(context))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("showLoading", DialogHandler(context, 1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("dismissLoading", ToastMessageHandler(context,0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getReachability", DeviceInfoHandler(context, 0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getSafeAreaInsets", CertSafeAreaHandler(context,0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("exit", SystemActionHandler(0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("putAppCache", AppCachePutHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getAppCache", AppCacheGetHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("removeAppCache", CacheHandler(1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("clearAppCache", ActionHandler(3))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("setStatusBar", SystemHandler(context))
        // Unlike the openUrl registration, this handler receives the container itself rather than
        // the context.
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("setTitleBar", LaunchHandler(this))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("navigationTo", ActionHandler(1))
        // This handler receives both the context and this container's web view.
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("navigationBack", BackHandler(context,findViewById<X5WebView>(R.id.x5_web_view)))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("setHomeTabIndex", ActionHandler(0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getHomeTabIndex", CacheHandler(0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("navigationBackToRoot", ActionHandler(0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("share", SdkHandler(2))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("upgrade", DialogHandler(context, 0))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("cancelProtocol", ActionHandler(2))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("request", ProtocolRequestHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("sdkInit", SdkHandler(0))
        // CertHandler is an import alias of CertSafeAreaHandler. Each certificate method gets its
        // own instance, built with the same string it is registered under.
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("requestCert", CertHandler("requestCert"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("updateCert", CertHandler("updateCert"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("deleteCert", CertHandler("deleteCert"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getCert", CertHandler("getCert"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getCertPubKey", CertHandler("getCertPubKey"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getCertStatus", CertHandler("getCertStatus"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("changePIN", CertHandler("changePIN"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("sm2Encrypt", CertHandler("sm2Encrypt"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("makeEnvelop", CertHandler("makeEnvelop"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getCertForEnvelop", CertHandler("getCertForEnvelop"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("makeSignedEnvelop", CertHandler("makeSignedEnvelop"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("sign", CertHandler("sign"))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("openMiniProgram", SdkHandler(1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("initFaceVerifySdk", InitFaceSdkHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("startFaceVerify", StartFaceSdkHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("preOauthLogin", PreLoginHandler(context))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("oauthLogin", OneClickLoginHandler(context))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("closeOauthPage", SecurityActionHandler(3))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getBiometricStatus", SecurityActionHandler(2))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("openLocalAuth", BiometricAuthHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("localAuth", LocalAuthHandler())
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getSupportBiometricType", SystemActionHandler(2))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("setClipboard", SecurityActionHandler(1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("getClipboard", ActionHandler(4))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("clearClipboard", SystemActionHandler(1))
        findViewById<X5WebView>(R.id.x5_web_view).addHandlerLocal("requestLocation", LocationHandler())
        // ImmersionBar is bound to the hosting activity here, and setTitleBar applies its settings
        // later.
        immersionBar = ImmersionBar.with(context as Activity)
        findViewById<X5WebView>(R.id.x5_web_view).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Runs for every state the receiver reports, including unavailable ones. The page is reloaded
     * first, and the reachability update is pushed afterwards.
     */
    override fun onNetworkChanged(state: NetworkState?) {
        println("当前网络恢复连接:$state")
        findViewById<X5WebView>(R.id.x5_web_view).reload()

        // The brand is looked up by reflection, so any missing class or method, or any invocation
        // failure, is caught and treated as not matching. A brand string is accepted only if it
        // equals "Harmony" ignoring case.
        val isHarmony = try {
            val aClass = Class.forName("com.huawei.system.BuildEx")
            val method = aClass.getMethod("getOsBrand")
            val invoke = method.invoke(aClass)
            "Harmony".equals(invoke?.toString(), true)
        } catch (ignore: Throwable) {
            false
        }

        // When the brand check matches, the type is read straight from ConnectivityManager and the
        // callback's state is ignored. Otherwise only the callback state is used.
        val networkType = if (isHarmony) {
            // ===== 鸿蒙：使用传统 API =====
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Below API 23, activeNetwork and getNetworkCapabilities are not available, so the
            // older NetworkInfo path is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 6.0 以下直接用已废弃接口
                val ni = cm.activeNetworkInfo
                if (ni == null || !ni.isAvailable) {
                    "UNAVAILABLE"
                } else when (ni.type) {
                    ConnectivityManager.TYPE_WIFI -> "WIFI"
                    ConnectivityManager.TYPE_MOBILE -> "CELLULAR"
                    else -> "UNAVAILABLE"
                }
            } else {
                val network = cm.activeNetwork
                if (network == null) {
                    "UNAVAILABLE"
                } else {
                    val caps = cm.getNetworkCapabilities(network)
                    // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular
                    // transports is reported as WIFI.
                    if (caps == null) "UNAVAILABLE"
                    else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) "WIFI"
                    else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) "CELLULAR"
                    else "UNAVAILABLE"
                }
            }
        } else {
            // ===== android：使用回调的网络状态 =====
            when (state) {
                // The callback state maps as follows: UNKNOWN and UNAVAILABLE become UNAVAILABLE,
                // AVAILABLE becomes WIFI, and every other value, including null, becomes CELLULAR.
                NetworkState.UNKNOWN,
                NetworkState.UNAVAILABLE -> "UNAVAILABLE"
                NetworkState.AVAILABLE -> "WIFI"
                else -> "CELLULAR"
            }
        }

        // The page always receives one of three strings, WIFI, CELLULAR or UNAVAILABLE, wrapped in
        // Success.
        findViewById<X5WebView>(R.id.x5_web_view).bridgeTiny.callHandler(
            "updateReachability",
            JsonParser.get().toJson(Success(networkType)),
            NoOpCallback
        )
    }

    /**
     * ImmersionBar is set up again on every call. An empty or null title shows only the back icon
     * and hides the title bar. Otherwise the title bar is shown and filled from the bean.
     */
    fun setTitleBar(titleBar: TitleBarBean) {
        // 设置沉浸式状态栏
        val bar = immersionBar
        bar.transparentStatusBar()
        bar.fitsSystemWindows(true)
        bar.statusBarDarkFont(true, 0.2f)
        bar.init()
        if (TextUtils.isEmpty(titleBar.title)) {
            findViewById<ImageView>(R.id.iv_title_back).visibility = VISIBLE
            findViewById<TitleBarView>(R.id.title_bar).visibility = GONE
        } else {
            findViewById<ImageView>(R.id.iv_title_back).visibility = GONE
            findViewById<TitleBarView>(R.id.title_bar).visibility = VISIBLE
            findViewById<TitleBarView>(R.id.title_bar).setTitle(titleBar.title)
            findViewById<TitleBarView>(R.id.title_bar).setSubTitle(titleBar.subTitle)
            // A null background leaves the title bar's current background as it is, while the
            // colors and divider are always overwritten.
            if (titleBar.background!=null){
                findViewById<TitleBarView>(R.id.title_bar).setBackground(titleBar.background)
            }
            findViewById<TitleBarView>(R.id.title_bar).setTitleColor(titleBar.titleColor)
            findViewById<TitleBarView>(R.id.title_bar).setSubTitleColor(titleBar.subTitleColor)
            findViewById<TitleBarView>(R.id.title_bar).setDivider(titleBar.showBorder)
            // Only the first left item is used, and it gets a LeftClickListener; any further left
            // items are ignored.
            titleBar.leftPosition?.forEachIndexed { index, positionItem ->
                if (index==0){
                    findViewById<TitleBarView>(R.id.title_bar).leftClick = LeftClickListener(positionItem,this)
                }
            }
            // Right items with index 0 and 1 fill the two right slots, and items from index 2 on
            // are ignored.
            titleBar.rightPosition?.forEachIndexed { index, positionItem ->
                if (index==0){
                    // For the first slot, text is used when present. Otherwise icon is
                    // force-unwrapped, so an item with neither text nor icon throws
                    // NullPointerException.
                    if (!TextUtils.isEmpty(positionItem.text)){
                        findViewById<TitleBarView>(R.id.title_bar).setRightText(positionItem.text)
                        findViewById<TitleBarView>(R.id.title_bar).setRightTextColor(positionItem.textColor)
                    }else{
                        // An icon name that getIconRes does not know yields resource id 0.
                        findViewById<TitleBarView>(R.id.title_bar).setRightIcon1(getIconRes(positionItem.icon!!))
                    }
                    findViewById<TitleBarView>(R.id.title_bar).rightClick1= object : TitleBarView.ClickAction {
                        override fun run() {
                            handleNavigationClick(this@WebViewContainer,positionItem)
                        }
                    }
                }
                if (index==1){
                    // The second slot supports only an icon, never text, and needs a non-null
                    // icon.
                    findViewById<TitleBarView>(R.id.title_bar).setRightIcon2(getIconRes(positionItem.icon!!))
                    findViewById<TitleBarView>(R.id.title_bar).rightClick2= object : TitleBarView.ClickAction {
                        override fun run() {
                            handleNavigationClick(this@WebViewContainer,positionItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * The click is always posted on CUSTOM_EVENT before the action runs, whatever the item's type.
     */
    private fun handleNavigationClick(webViewContainer: WebViewContainer, positionItem: PositionItem) {
        EventBus.post("CUSTOM_EVENT", EventInfo(EventTypeEnum.NAVIGATION_CLICK, positionItem))
        when(positionItem.type){
            "share"->{

            }
            "jump"->{
                webViewContainer.navigateToUrl(positionItem)
            }
            "back"->{
                // Going back in web history needs both isWebBack == true and existing history. In
                // every other case, including isWebBack being null, the hosting activity is
                // finished.
                if (positionItem.isWebBack == true && findViewById<X5WebView>(R.id.x5_web_view).canGoBack()){
                    findViewById<X5WebView>(R.id.x5_web_view).goBack()
                }else {
                    (webViewContainer.context as Activity).finish()
                }
            }
            "video"->{

            }
            else->{
                // Types not listed here navigate only when url is non-null, and navigateToUrl
                // additionally skips empty strings.
                if (positionItem.url!=null){
                    webViewContainer.navigateToUrl(positionItem)
                }
            }
        }
    }

    /**
     * Opens a new WebViewActivity through ARouter, carrying url and extra in a Bundle. A null or
     * empty url makes this do nothing.
     */
    fun navigateToUrl(positionItem: PositionItem) {
        if (!TextUtils.isEmpty(positionItem.url)){
            val bundle = Bundle()
            bundle.putString("url", positionItem.url)
            bundle.putString("extra", positionItem.extra)
            ARouter.getInstance().build("/WebView/WebViewActivity").with(bundle).navigation()
        }
    }

    /**
     * Searches only this container's view hierarchy and returns null when the id is not found
     * there.
     */
    fun findCachedView(viewId: Int): View? = findViewById(viewId)

    @DrawableRes
    fun getIconRes(icon: String): Int {
        return when(icon){
            "back"->{
                R.mipmap.ic_back_grey
            }
            "share"->{
                R.mipmap.ic_share
            }
            "question"->{
                R.mipmap.ic_help
            }
            "video"->{
                R.mipmap.ic_play_video
            }
            else -> 0
        }
    }

    /**
     * A non-empty url always wins and navigates. Without a url, it goes back in web history when
     * isWebBack is true and history exists, and otherwise finishes the activity. Unlike
     * handleNavigationClick, it posts no event and ignores the item's type.
     */
    private class LeftClickListener(private val item: PositionItem, private val container: WebViewContainer) : TitleBarView.ClickAction {
        override fun run() {
            if (!TextUtils.isEmpty(item.url)){
                container.navigateToUrl(item)
            }else{
                if (item.isWebBack == true && container.findViewById<X5WebView>(R.id.x5_web_view).canGoBack()){
                    container.findViewById<X5WebView>(R.id.x5_web_view).goBack()
                }else {
                    (container.context as Activity).finish()
                }
            }
        }
    }

    /**
     * The list is a plain ArrayList that is never synchronized, so it should only be touched from
     * the thread that builds views and delivers lifecycle events.
     */
    companion object{
        /**
         * Shared by every container in the process. Each container adds its web view when it is
         * constructed and removes it when its activity is destroyed.
         */
        val webViews = ArrayList<X5WebView>()
    }
}
