/*
 * Hosts a three-tab bottom bar in which each tab is a WebViewFragment loading a route of a web
 * app, either the one packaged in assets or a downloaded bundle. onCreate sets up toasts and
 * records device values. It chooses the tab URLs, initialises SDKs and builds the tabs through
 * initTabs. tabIndex is the shared selection state: onCreate, onNewIntent and result 200 set it,
 * selectCurrentTab stores it as "tab_index" and swaps fragments, and onSaveInstanceState keeps it
 * for recreation. mFragmentSwitcher must exist before initTabs runs, since addTab and
 * selectCurrentTab read it.
 */
package com.braratra.cjhx.ui

import android.util.Log
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import auth.AppUtils
import bundle.BundleVerifier
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.mpaas.mas.adapter.api.MPLogger
import com.rich.oauth.core.RichAuth
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.braratra.cjhx.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.android.synthetic.main.activity_bottom_bar.tabLayout
import logging.Logger2
import security.SecurityManager
import app.shell.SecureApplication
import app.shell.ExitAwareActivity
import prefs.AppPrefsHolder
import toast.ToastWindow
import app.update.FragmentCache
import app.update.UpdateChecker
import util.ActivityStack
import util.ToastUtils
import app.webview.fragment.TabSelectionListener
import app.webview.fragment.WebViewFragment
import app.webview.fragment.WebViewInitCallback

@Route(path = "/WebView/BottomBarActivity")
class BottomBarActivity : ExitAwareActivity() {

    /**
     * Holds the tag-to-fragment map, the container id and the fragment now shown. It is assigned
     * in onCreate just before initTabs, so nothing may touch it earlier.
     */
    private lateinit var mFragmentSwitcher: FragmentCache
    /**
     * True for two seconds after a first back press; a second press inside that window closes
     * every activity on the stack.
     */
    private var exitPending: Boolean = false

    private val mImmersionBar by lazy { ImmersionBar.with(this) }

    /**
     * The hash part selects the web route, so each tab URL is this base plus a route path.
     */
    private val baseUrl = "file:///android_asset/dist/index.html#"
    private val mainUrl = "$baseUrl/"
    private val fundUrl = "$baseUrl/fundList/fundListIndex"
    private val mineUrl = "$baseUrl/mine"

    /**
     * Index into tabNames and tabUrls. It is null only after onCreate or onNewIntent got a null
     * intent, and selectCurrentTab then resets it to defaultTab.
     */
    @JvmField var tabIndex: Int? = defaultTab
    /**
     * Used both as keys in the switcher map and as fragment-manager tags, so one name identifies a
     * tab's fragment in both places.
     */
    @JvmField var tabNames = arrayOf("main", "fund", "mine")

    /**
     * Parallel to tabNames by index; onCreate may swap in downloaded-bundle URLs, and result 200
     * may swap in URLs from the returned intent.
     */
    @JvmField var tabUrls = arrayOf(mainUrl, fundUrl, mineUrl)

    /**
     * Registers the fragment under tag, then appends a tab with a custom icon and title. The tab
     * is auto-selected only when tabCount is 0, i.e. for the first tab added.
     */
    private fun addTab(tag: String, title: String, @DrawableRes iconRes: Int, fragment: Fragment) {
        // Fragments are only registered here; selectCurrentTab attaches them to the container.
        mFragmentSwitcher.fragments[tag] = fragment
        val customView = LayoutInflater.from(this)
            .inflate(R.layout.layout_tab, null, false).apply {
                findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(iconRes)
                findViewById<TextView>(R.id.tv_tab_text).text = title
            }
        tabLayout.addTab(tabLayout.newTab().setCustomView(customView), tabLayout.tabCount == 0)
    }

    /**
     * Returns the fragment the manager already holds under tag, such as one restored after
     * recreation. Otherwise it returns a new WebViewFragment with url as its "url" argument; the
     * new one is built either way and dropped when a match exists.
     */
    fun getOrCreateFragment(tag: String, url: String): Fragment {
        val webViewFragment = WebViewFragment()
        webViewFragment.arguments = Bundle().apply {
            putString("url", url)
        }
        return supportFragmentManager.findFragmentByTag(tag) ?: webViewFragment
    }

    private fun initTabs() {
        // Clears earlier tabs so that a rebuild after result 200 does not append a second set.
        tabLayout.removeAllTabs()
        addTab(
            tabNames[0],
            "首页",
            R.drawable.tab_main,
            getOrCreateFragment(tabNames[0], tabUrls[0])
        )
        addTab(
            tabNames[1],
            "理财",
            R.drawable.tab_fund,
            getOrCreateFragment(tabNames[1], tabUrls[1])
        )
        addTab(
            tabNames[2],
            "我的",
            R.drawable.tab_mine,
            getOrCreateFragment(tabNames[2], tabUrls[2])
        )
        // Runs after all three fragments are registered, so the target tag is always in the map.
        selectCurrentTab()
    }

    /**
     * Swaps the container to the fragment for tabIndex and highlights its tab. Menu and
     * user-visibility flags are flipped on both fragments so only the shown one reports itself
     * visible.
     */
    fun selectCurrentTab() {
        tabIndex = tabIndex ?: defaultTab
        // The ?: 0 only satisfies the type, because the line above has just made tabIndex
        // non-null.
        AppPrefsHolder.getInstance().prefs.edit().putInt("tab_index", tabIndex ?: 0).apply()
        val switcher = mFragmentSwitcher
        // tabIndex must be 0, 1 or 2; any other value from an intent or saved state makes this
        // lookup throw.
        val nextTag = tabNames[tabIndex!!]
        // 隐藏当前页面，显示或添加目标页面
        if (!switcher.fragmentManager.isStateSaved && switcher.fragments.containsKey(nextTag)) {
            val fragment = switcher.fragments[nextTag]
            if (fragment != null && fragment != switcher.currentFragment) {
                val transaction = switcher.fragmentManager.beginTransaction()
                switcher.currentFragment?.let {
                    it.setMenuVisibility(false)
                    it.userVisibleHint = false
                    transaction.hide(it)
                }
                switcher.currentFragment = fragment
                // A fragment's first display adds it with its tag, which is what later
                // findFragmentByTag calls match; after that it is only shown.
                if (!fragment.isAdded) {
                    transaction.add(switcher.containerId, fragment, nextTag)
                } else {
                    transaction.show(fragment)
                }
                fragment.setMenuVisibility(true)
                fragment.userVisibleHint = true
                transaction.commit()
                // Runs the transaction at once, so the swap has finished when this method returns.
                switcher.fragmentManager.executePendingTransactions()
            }
        }
        // getTabAt returns null before tabs exist, and then nothing is selected.
        tabLayout.getTabAt(tabIndex!!)?.select()
    }

    companion object {
        const val defaultTab = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        when (requestCode) {
            // 需要直接在startActivityForResult里面将requestCode参数设置为1
            1 -> {
                // The returned image path is only printed to standard output.
                val imagePath = "IDCardCamera.IMAGE_PATH:" + if (data != null) data.getStringExtra("image_path") else ""
                println(imagePath)
            }
            200 -> {
                // Each URL falls back to the packaged default when its extra is absent.
                val mainUrl = data?.getStringExtra("main_url") ?: mainUrl
                val fundUrl = data?.getStringExtra("fund_url") ?: fundUrl
                val mineUrl = data?.getStringExtra("mine_url") ?: mineUrl
                // Random suffixes make the lookups in getOrCreateFragment miss, so initTabs builds
                // fresh fragments for the new URLs instead of reusing old ones.
                tabNames = arrayOf("main${Math.random()}", "fund${Math.random()}", "mine${Math.random()}")
                tabUrls = arrayOf(mainUrl, fundUrl, mineUrl)
                initTabs()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Steps below keep an order: content view before tabLayout is used, tab URLs before
        // initTabs, and FragmentCache and tabIndex before initTabs selects a tab.
        super.onCreate(savedInstanceState)

        mImmersionBar.transparentStatusBar()
        mImmersionBar.init()

        // 初始化Toast窗口
        val toastWindow = ToastWindow<ToastWindow<*>>(this)
        // ToastUtils gets this window, and also a view inflated with the application context.
        ToastUtils.toast = toastWindow
        toastWindow.duration = 2000
        // If the window is already showing, its hide callback is restarted with the 2000 ms
        // duration.
        if (toastWindow.isShowing) {
            ToastWindow.handler.removeCallbacks(toastWindow)
            toastWindow.postDelayed(toastWindow, toastWindow.duration.toLong())
        }
        ToastUtils.toastView = LayoutInflater.from(SecureApplication.instance)
            .inflate(com.braratra.commonlib.R.layout.toast_layout, null)
        setContentView(R.layout.activity_bottom_bar)

        // ANDROID_ID
        val ANDROID_ID =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Stored as an empty string when Settings returns null.
        AppPrefsHolder.getInstance().prefs.edit().putString("ANDROID_ID", ANDROID_ID ?: "").apply()

        // 检测网络代理
        val proxyHost = System.getProperty("http.proxyHost")
        val proxyPort = System.getProperty("http.proxyPort")
        // A missing port gives -1, so a proxy is reported only when both properties are set, e.g.
        // a host plus port "8888".
        val portNumber = proxyPort?.toInt() ?: -1
        val isProxy = !TextUtils.isEmpty(proxyHost) && portNumber != -1
        if (isProxy) {
            ToastUtils.showInfo("当前设备开启了网络代理，请确保您的资金安全!", Toast.LENGTH_LONG)
        }

        //动态更新包，统一WebView基准地址
        val env = AppPrefsHolder.getInstance().prefs.getString("ENV", "")
        // Only the "pro" and "test" environments can switch to a downloaded bundle.
        if (env == "pro" || env == "test") {
            val dirName = AppPrefsHolder.getInstance().prefs.getString("dist_dir", "")
            val webVersion = AppPrefsHolder.getInstance().prefs.getInt("web_version", -1)
            val headVersion = AppPrefsHolder.getInstance().prefs.getInt("interface_version", -1)
            val isSecure = BundleVerifier.verify(this, dirName)
            // Switches only when BundleVerifier accepts dist_dir and interface_version exceeds
            // web_version; when both keys are missing, -1 > -1 fails and the packaged URLs stay.
            if (isSecure && headVersion > webVersion) {
                //更改动态运行容器
                AppPrefsHolder.getInstance().prefs.edit().putString("runner_dir", dirName).apply()
                // Uses the external Downloads files dir when storage is mounted, otherwise the
                // internal cache dir.
                val dir =
                    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS
                    )!! else cacheDir!!
                val distDir = dir.path + "/cache"
                val file = File(distDir)
                if (!file.exists()) file.mkdir()
                val _baseUrl = "file:///${distDir}/output/${dirName}/index.html#"
                //更多页面按照同规则
                tabUrls = arrayOf("$_baseUrl/", "$_baseUrl/fundList/fundListIndex", "$_baseUrl/mine")
            }
        }

        QuinoxlessFramework.init()
        MPLogger.enableAutoLog() // 开启自动埋点功能
        CrashReport.initCrashReport(applicationContext)

        //在这里进行一键登录的初始化
        RichAuth.getInstance().init(this, "YOUR_RICHAUTH_APP_ID", AppUtils())

        // A recreated screen reopens its saved tab. Otherwise getIntExtra falls back to defaultTab
        // when "tab" is absent, so tabIndex is non-null unless the intent is.
        val initialTab: Int? = if (savedInstanceState?.containsKey("tab") == true) savedInstanceState.getInt("tab")
            else intent?.getIntExtra("tab", defaultTab)
        tabIndex = initialTab
        AppPrefsHolder.getInstance().prefs.edit().putInt("tab_index", tabIndex ?: 0).apply()
        mFragmentSwitcher = FragmentCache(this, R.id.container)
        tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        initTabs()
        UpdateChecker().fetchGuide(this)
        UpdateChecker().checkUpdate(this, false)
        // Reads the whole asset into memory in 1024-byte chunks and stores the resulting bytes as
        // SecurityManager.keyBytes.
        SecurityManager.keyBytes = run {
            var byteArrayOutputStream: ByteArrayOutputStream? = null
            try {
                val inputStream = resources.assets.open("share/app_icon.png")
                byteArrayOutputStream = ByteArrayOutputStream()
                val iconLength = 1024
                val androidIcon = ByteArray(iconLength)
                var len: Int
                while (inputStream.read(androidIcon).also { len = it } != -1) {
                    byteArrayOutputStream.write(androidIcon, 0, len)
                }
                byteArrayOutputStream.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            byteArrayOutputStream!!.toByteArray()
        }
        // 在调用TBS初始化、创建WebView之前进行如下配置
        // 关键代码为从assets中加载x5内核文件
        val theTbs = QbSdk.getTbsVersion(applicationContext)
        // The bundled x5.apk is copied and installed only when getTbsVersion returns 0; any other
        // version just logs.
        if (theTbs == 0) {
            val x5Apk = "x5.apk"
            val outDir = cacheDir
            val outFile = File(outDir, "$x5Apk")
            try {
                assets.open(x5Apk).use { ais ->
                    FileOutputStream(outFile).use { fos ->
                        val buf = ByteArray(1024)
                        var len: Int
                        // Copies until read returns 0 or less; use closes both streams even when a
                        // write fails.
                        while (ais.read(buf).also { len = it } > 0) {
                            fos.write(buf, 0, len)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val filepath = outFile.absolutePath
            QbSdk.installLocalTbsCore(applicationContext, 44199, filepath)

            // CONFIGURE SPEEDY
            val map: MutableMap<String, Any> = hashMapOf()
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            QbSdk.initTbsSettings(map)

            //默认非Wifi模式注入TBS内核
            QbSdk.setDownloadWithoutWifi(true)
            // WebViewInitCallback receives the outcome of the X5 environment setup.
            QbSdk.initX5Environment(applicationContext, WebViewInitCallback(this))
        } else {
            Logger2.log(Log.INFO, null, "=>>>QbSdk TBS已加载")
        }
    }

    /**
     * 拦截返回键
     * @param keyCode 按键代码
     * @param event 事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A first back press shows a hint and opens a two-second window; a second press inside it
        // finishes all activities through ActivityStack. false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Handler() binds to the calling thread's looper, which for key events is the main
            // thread.
            val handler = Handler()
            if (!exitPending) {
                exitPending = true
                ToastUtils.showInfo("再按一次退出APP")
                handler.postDelayed({
                    exitPending = false
                }, 2000)
            } else {
                ActivityStack.getInstance().finishAll()
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // A reused instance takes its tab from the new intent, defaulting to defaultTab when "tab"
        // is absent.
        tabIndex = intent?.getIntExtra("tab", defaultTab)
        AppPrefsHolder.getInstance().prefs.edit().putInt("tab_index", tabIndex ?: 0).apply()
        selectCurrentTab()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null index is saved; onCreate reads it back under the same "tab" key.
        if (null != tabIndex) {
            outState.putInt("tab", tabIndex!!)
        }
    }

}
