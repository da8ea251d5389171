/*
 * Shows a PDF described by a PDFBean passed in the intent extra "pdf_params". onCreate sets the
 * title, an optional countdown that gates the bottom read button, and the click handlers. It then
 * shows a shared, non-cancelable loading dialog and starts a DataLoader for the URL on a new
 * thread. The timer and the dialog in DialogHolder are the state that onDestroy tears down. An
 * empty URL ends setup early.
 */
package com.braratra.cjhx.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.shell.ExitAwareActivity
import app.ui.ActionClickListener
import app.ui.NavClickListener
import app.webview.fragment.ClickHandler
import com.github.barteksc.pdfviewer.PDFView
import com.gyf.immersionbar.ImmersionBar
import com.braratra.cjhx.R
import com.braratra.cjhx.bean.PDFBean
import com.braratra.cjhx.widget.TitleBarView
import com.xin.marquee.text.view.MarqueeTextView
import util.ActivityStack
import loader.DataLoader
import util.ToastUtils
import web.protocol.dialog.DialogHolder
import web.protocol.dialog.LoadingDialog

class NewPdfActivity : ExitAwareActivity() {
    /**
     * Two title views: the marquee one holds titles longer than 17 characters, and the plain one
     * holds the rest.
     */
    lateinit var mTvPDFTitle: MarqueeTextView
    lateinit var mTvPDFTitle2: TextView
    lateinit var pdfView: PDFView
    lateinit var mTimer: CountDownTimer

    private val mImmersionBar by lazy { ImmersionBar.with(this) }

    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent with dark icons before the layout is set.
        mImmersionBar.apply {
            transparentStatusBar()
            statusBarDarkFont(true, 0.2f)
            init()
        }
        setContentView(R.layout.activity_pdf)

        val rootLayout: RelativeLayout = findViewById(R.id.fm_root)
        mTvPDFTitle = findViewById(R.id.tv_pdf_title)
        mTvPDFTitle2 = findViewById(R.id.tv_pdf_title2)
        pdfView = findViewById(R.id.pdfView)
        // A missing extra, or one of another type, makes this cast throw.
        val bean = intent.getSerializableExtra("pdf_params") as PDFBean

        val url = bean.url
        val title = bean.title
        // With no URL a toast is shown and setup stops here, so the title bar, timer, click
        // handlers, dialog and loader are never set up.
        if (url.isNullOrEmpty()) {
            ToastUtils.showError("文件链接不能为空!")
            return
        }
        if (!title.isNullOrEmpty()) {
            findViewById<TitleBarView>(R.id.title_bar).setTitle(title)
            // A title of 18 characters scrolls in the marquee view. One of 17 goes to the static
            // view, which is shown in place of the hidden marquee.
            if (title.length > 17) {
                mTvPDFTitle.text = title
                mTvPDFTitle.setScrolling(true)
            } else {
                mTvPDFTitle2.text = title
                mTvPDFTitle.visibility = View.GONE
                mTvPDFTitle2.visibility = View.VISIBLE
            }
        }
        // Counts down bean.seconds (5 when null) in one-second ticks; 5 gives a 5000 ms timer.
        mTimer = object : CountDownTimer((bean.seconds ?: 5) * 1000L, 1000L) {
            override fun onFinish() {
                // Only when the countdown ends does the button get its enabled text and become
                // clickable.
                findViewById<Button>(R.id.btn_read).text = bean.enableText
                findViewById<Button>(R.id.btn_read).isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down: 3400 ms gives 3 and the label
                // "disableText(3)". Under 1000 ms the label is left as it was.
                val second = millisUntilFinished / 1000L
                if (second > 0L) {
                    findViewById<Button>(R.id.btn_read).text = "${bean.disableText}($second)"
                    findViewById<Button>(R.id.btn_read).isEnabled = false
                }
            }
        }
        // A null showBottomBtn counts as false, which hides the read bar and never starts the
        // timer.
        if (bean.showBottomBtn == true) {
            mTimer.start()
            findViewById<LinearLayout>(R.id.ll_read).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_read).visibility = View.GONE
        }

        //初始化View
        findViewById<TitleBarView>(R.id.title_bar).apply {
            setLeftClick(
                object : TitleBarView.ClickAction {
                    override fun run() {
                        finish()
                    }
                })
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(NavClickListener(this, 2))
        findViewById<TextView>(R.id.tv_back).setOnClickListener(ActionClickListener(this, 1))

        findViewById<Button>(R.id.btn_read).setOnClickListener(ClickHandler(this, 0))

        val currentActivity = ActivityStack.getTopActivity()
        // Any dialog left in the shared holder is dismissed and replaced, so only the one made
        // here stays tracked.
        DialogHolder.dialog?.dismiss()
        DialogHolder.dialog = null
        DialogHolder.dialog = LoadingDialog(currentActivity, 0, 2)
        val tv = DialogHolder.dialog?.findViewById<TextView>(com.braratra.commonlib.R.id.loading_tv)
        if (TextUtils.isEmpty("加载中")) {
            tv?.visibility = View.GONE
        } else {
            tv?.visibility = View.VISIBLE
            tv?.text = "加载中"
        }
        // The dialog ignores outside touches and the back key, so it stays until code dismisses
        // it.
        DialogHolder.dialog?.setCanceledOnTouchOutside(false)
        DialogHolder.dialog?.setCancelable(false)
        DialogHolder.dialog?.show()
        // The loader runs off the main thread and gets this activity along with the URL.
        Thread(DataLoader(url, this, 3)).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // the timer is not created when onCreate returned early
        if (::mTimer.isInitialized) {
            mTimer.cancel()
        }
        // The shared dialog is cleared here too, so the holder does not keep it after the activity
        // is gone.
        DialogHolder.dialog?.dismiss()
        DialogHolder.dialog = null
    }

}
