/*
 * Runs the launch screen. It posts an update request, then shows a four-image guide pager on first
 * launch, or an ad image from the stored "adInfo" JSON on later launches. Later steps are driven
 * by listeners on EventBus channels and by showPrivacyDialog, which posts another UpdateChecker
 * request. The companion's navigateHome opens the bottom-bar route and finishes this activity.
 * skipTimer is shared state that both onDestroy and navigateHome cancel.
 */
package com.braratra.cjhx.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.oneclick.MultiActionClickListener
import app.media.SplashProgressListener
import app.shell.ExitAwareActivity
import app.ui.ActionClickListener
import app.ui.GuideEnterListener
import app.update.UpdateChecker
import app.update.WebUpdateCallback
import app.webview.fragment.GuidePageChangeListener
import app.webview.fragment.ImagePagerAdapter
import callback.AppUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.braratra.cjhx.R
import com.braratra.cjhx.bean.SplashResultData
import prefs.AppPrefsHolder
import event.EventBus
import guide.GuideSkipListener
import guide.ProtocolCallback
import json.JsonParser
import privacy.PrivacyResultListener
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.signature.ObjectKey

@SuppressLint("CustomSplashScreen")
@Route(path = "/WebView/SplashActivity")
class SplashActivity : ExitAwareActivity() {
    private val mImmersionBar by lazy { ImmersionBar.with(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mImmersionBar.apply {
            transparentBar()
            statusBarDarkFont(true, 0.2f)
            init()
        }
        val upDateChecker = UpdateChecker()
        // Posts a fixed JSON body with serType "home" to the privacy URL, and an AppUtils instance
        // handles the response.
        UpdateChecker.postRequest(upDateChecker, upDateChecker.privacyUrl, null, null, "{\"serType\": \"home\"}", AppUtils(), 6)
        EventBus.get("SHOW_PROTOCOL").observe(this, ProtocolCallback(this, 4))
        // The first-launch flag is read before it is written, so isAppLaunched still shows whether
        // this is the first launch.
        val isAppLaunched = AppPrefsHolder.getInstance().prefs.getBoolean("LAUNCH_KEY", false)
        if (!isAppLaunched) {
            // The flag is set at once on first launch, so every later launch takes the ad branch
            // even if the guide was not finished.
            AppPrefsHolder.getInstance().prefs.edit().putBoolean("LAUNCH_KEY", true).apply()
            findViewById<ConstraintLayout>(R.id.layout_guide).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_ad).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_update).visibility = View.GONE
            findViewById<TextView>(R.id.tv_guide_skip).setOnClickListener(GuideSkipListener(this, 3))
            findViewById<TextView>(R.id.tv_guide_enter).setOnClickListener(GuideEnterListener(this, 3))
            // The same array feeds both the adapter and the page listener, so both see four pages.
            val guideList = arrayOf(
                R.mipmap.img_guide_1,
                R.mipmap.img_guide_2,
                R.mipmap.img_guide_3,
                R.mipmap.img_guide_4,
            )
            val pagerAdapter = ImagePagerAdapter(guideList)
            findViewById<ViewPager>(R.id.vp_guide).adapter = pagerAdapter
            findViewById<ViewPager>(R.id.vp_guide).addOnPageChangeListener(GuidePageChangeListener(guideList, this))
        } else {
            try {
                // An absent value gives an empty string. Any parse failure or missing field is
                // caught below and only logged.
                val adInfo = AppPrefsHolder.getInstance().prefs.getString("adInfo", "")
                val splashResultData = JsonParser.getInstance().fromJson(adInfo, SplashResultData::class.java)
                // With no stored data or an empty result list, this branch changes no view
                // visibility and calls nothing further.
                if (splashResultData != null && splashResultData.result.size != 0) {
                    val data = splashResultData.result[0]
                    // Only the first result is used. Without an image the ad is skipped and
                    // showPrivacyDialog runs at once.
                    if (TextUtils.isEmpty(data.guidePageImage)) {
                        showPrivacyDialog()
                    } else {
                        // A signature built from the current time gives each load a new Glide
                        // cache key, so the image is fetched again rather than taken from the
                        // cache.
                        Glide.with(this).load(data.guidePageImage).signature(ObjectKey(System.currentTimeMillis()))
                            .into(findViewById<ImageView>(R.id.iv_ad_top))
                        findViewById<LinearLayout>(R.id.layout_ad).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.layout_guide).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_update).visibility = View.GONE
                        // The enter button is shown only when the ad has button text.
                        if (!TextUtils.isEmpty(data.button)) {
                            findViewById<TextView>(R.id.tv_ad_enter).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_ad_enter).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_ad_skip).setOnClickListener(ActionClickListener(this, 3))
                        findViewById<TextView>(R.id.tv_ad_enter)
                            .setOnClickListener(MultiActionClickListener(data, this, 1))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        // isAppLaunched is the value read before the flag was written, so it is false on first
        // launch.
        EventBus.get("PROTOCOL_EVENT").observe(this, PrivacyResultListener(this, isAppLaunched, 2))

        EventBus.get("update_event").observe(this, SplashProgressListener(this, 4))
    }

    override fun onDestroy() {
        super.onDestroy()
        // skipTimer is a property built with the activity, so it always exists here and needs no
        // initialisation check.
        skipTimer.cancel()
    }

    @JvmField val skipTimer = object :
        CountDownTimer(3 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Dividing by 900 rather than 1000 keeps the label from dropping early: 2999 ms shows
            // 3, 1800 ms shows 2 and 999 ms shows 1. Only below 900 ms does second reach 0, which
            // calls showPrivacyDialog.
            val second = millisUntilFinished / 900L
            if (second > 0L) {
                findViewById<TextView>(R.id.tv_ad_skip).text = "跳过 $second s"
            } else {
                showPrivacyDialog()
            }
        }

        // Runs showPrivacyDialog when the countdown ends without being cancelled.
        override fun onFinish() {
            showPrivacyDialog()
        }
    }

    /**
     * Posts to appWebPkgUrl with no body, and a WebUpdateCallback holding this activity handles
     * the response.
     */
    fun showPrivacyDialog() {
        val upDateChecker = UpdateChecker()
        UpdateChecker.postRequest(upDateChecker, upDateChecker.appWebPkgUrl, null, null, null, WebUpdateCallback(this), 14)
    }

    /**
     * Public lookup of a view by id for code that holds this activity. It returns null when no
     * view has that id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    companion object {
        // Stops the skip countdown unless cancelTimer is false. It then opens the
        // BottomBarActivity route and finishes the splash.
        fun navigateHome(activity: SplashActivity, cancelTimer: Boolean = true) {
            if (cancelTimer) {
                activity.skipTimer.cancel()
            }
            ARouter.getInstance().build("/WebView/BottomBarActivity").navigation()
            activity.finish()
        }
    }
}
