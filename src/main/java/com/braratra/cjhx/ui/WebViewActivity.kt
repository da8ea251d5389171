/*
 * Hosts one web page in a web container: the intent extras supply the URL and an optional title
 * bar. On resume and pause it resumes or pauses the web view and its timers. It also tells the
 * page about each change through the "updateEvent" bridge handler. Pressing back on an activity
 * launched with isSplash moves on to the bottom bar screen. onActivityResult answers the page's
 * pending file-chooser callback with a picked URI, a saved camera image or null, and then clears
 * the callback.
 */
package com.braratra.cjhx.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.braratra.cjhx.R
import com.braratra.cjhx.bean.EventInfo
import com.braratra.cjhx.bean.EventTypeEnum
import com.braratra.cjhx.bean.Success
import com.braratra.cjhx.bean.TitleBarBean
import com.braratra.cjhx.widget.WebViewContainer
import app.shell.ExitAwareActivity
import json.JsonParser
import app.jsbridge.NoOpCallback
import kotlinx.android.synthetic.main.activity_web_view.*
import kotlinx.android.synthetic.main.activity_web_view.view.*
import java.io.ByteArrayOutputStream

@Route(path = "/WebView/WebViewActivity")
class WebViewActivity : ExitAwareActivity() {

    private val mImmersionBar by lazy { ImmersionBar.with(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        mImmersionBar.apply {
            transparentStatusBar()
            init()
        }


        val urlString = intent.getStringExtra("url")

        // The extra is read as a plain Serializable and is only cast to TitleBarBean when it is
        // present.
        val titleBarBean = intent.getSerializableExtra("titleBar")

        // TextUtils.isEmpty is true for both a missing extra and an empty string, so no load is
        // started in either case.
        if (!TextUtils.isEmpty(urlString))
            web_container.x5_web_view.loadUrl(urlString)


        titleBarBean?.let {
            web_container.setTitleBar(it as TitleBarBean)
        }
    }

    override fun onResume() {
        super.onResume()
        web_container?.x5_web_view?.onResume()
        // 激活所有WebView的计时器任务
        web_container?.x5_web_view?.resumeTimers()
        //回调js
        val eventInfo = EventInfo(EventTypeEnum.RESUME, null)
        // Resume and pause send the same payload: an EventInfo with null data, wrapped in Success
        // and serialized to JSON. Only the event type differs.
        web_container?.x5_web_view?.apply {
            val msg = JsonParser.getInstance().toJson(Success(eventInfo))
            bridgeTiny.callHandler("updateEvent", msg, NoOpCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        web_container?.x5_web_view?.onPause()
        // 禁用所有WebView的计时器任务
        web_container?.x5_web_view?.pauseTimers()
        //回调js
        val eventInfo = EventInfo(EventTypeEnum.PAUSE, null)
        web_container?.x5_web_view?.apply {
            val msg = JsonParser.getInstance().toJson(Success(eventInfo))
            bridgeTiny.callHandler("updateEvent", msg, NoOpCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Taking the view out of the shared webViews collection stops the container from keeping a
        // reference to a view whose activity is gone.
        WebViewContainer.webViews.remove(web_container.x5_web_view)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Only an activity launched with isSplash set to true opens the bottom bar screen and
        // finishes. Any other launch keeps the default back behaviour.
        val isSplash = intent.getBooleanExtra("isSplash", false)
        if (isSplash) {
            val postcard = ARouter.getInstance()
                .build("/WebView/BottomBarActivity")
            postcard.navigation()
            finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a web view there is no chooser callback to answer, so nothing is done.
        val webView = web_container?.x5_web_view ?: return
        // Null tells the page that nothing was chosen, as on a cancel.
        var results: Array<Uri>? = null
        if (resultCode == RESULT_OK) {
            // Any request code other than 13 or 113 leaves the result null.
            when (requestCode) {
                //视频+图片
                13 -> {
                    val dataString = data?.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
                //拍照
                113 -> {
                    val context: Context = webView.mActivity
                    // The camera result is read as a Bitmap from the "data" extra. If there is no
                    // bitmap, the path stays null and so does the result.
                    val bitmap = data?.extras?.get("data") as Bitmap?
                    val baos = ByteArrayOutputStream()
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    // insertImage returns a content URI string, or null when saving fails. A null
                    // leaves the result null.
                    val path: String? = bitmap?.let { MediaStore.Images.Media.insertImage(
                        context.contentResolver, it, "Title", null) }
                    val uri: Uri? = path?.let { Uri.parse(it) }
                    if (uri != null) {
                        results = arrayOf(uri)
                    }
                }
            }
        }
        // The callback is answered once, with null on cancel or failure, so the page's chooser
        // always finishes. Clearing it afterwards stops a later result from being delivered to a
        // request that was already answered.
        webView.filePathCallback?.onReceiveValue(results)
        webView.filePathCallback = null
    }

}
