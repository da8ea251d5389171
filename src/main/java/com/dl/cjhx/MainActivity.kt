/*
 * Launch step that fills router-injected fields and writes the environment name, API base address
 * and web version to shared preferences. It then opens the splash screen through the router and
 * closes itself, so other screens start from values stored here.
 */
package com.dl.cjhx

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.AutowiredService
import prefs.AppPrefsHolder
import com.alibaba.android.arouter.launcher.ARouter
import app.shell.ExitAwareActivity

class MainActivity : ExitAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fill @Autowired fields through the router's autowired service, if one is registered
        val autowiredService =
            ARouter.getInstance().build("/arouter/service/autowired").navigation() as AutowiredService?
        autowiredService?.autowire(this)
        super.onCreate(savedInstanceState)

        val env = ENV_PRO
        val apiBase: String = "https://app.example/"

        // Each put gets its own editor and apply(), so the three values are written asynchronously
        // and independently of each other.
        AppPrefsHolder.getInstance().prefs.edit().putString("ENV", env).apply()
        AppPrefsHolder.getInstance().prefs.edit().putString("API_BASE", apiBase).apply()
        // WEB_VERSION is stored as an Int, so toInt() turns "73" into 73. A non-numeric constant
        // would throw NumberFormatException here and stop onCreate.
        AppPrefsHolder.getInstance().prefs.edit().putInt(
            "web_version", WEB_VERSION.toInt()
        ).apply()
        ARouter.getInstance().build("/WebView/SplashActivity").navigation()
        // Calling finish() right after navigating removes this activity, so pressing back on the
        // splash screen does not come back here.
        finish()
    }


    companion object {
        private val ENV_PRO = "pro" //生产环境

        private val WEB_VERSION = "73"
    }
}
