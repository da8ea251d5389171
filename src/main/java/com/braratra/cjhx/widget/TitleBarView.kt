/*
 * Builds a title bar from an inflated layout. It fills the title, subtitle, right text and two
 * right icons from XML attributes, then gives the back icon, the right text and both right icons
 * click listeners, each built with this view and a number. Public setters change these parts
 * afterwards. Right text and right icons hide each other, so the last setter called decides what
 * shows. setBackground re-colours the title texts, back icon, divider and status bar, so it
 * overrides earlier colour setters and should run before them.
 */
package com.braratra.cjhx.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.braratra.cjhx.R
import app.webview.fragment.ClickHandler
import listener.IconClickListener
import app.oneclick.TitleBarClickListener
import ui.RightTextClickListener

/**
 * 自定义标题栏ConstraintLayout布局
 */
class TitleBarView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    /**
     * Child views already found, keyed by view id; filled lazily by findViewCached and never
     * cleared.
     */
    private val viewCache = mutableMapOf<Int, View>()
    init {
        // Inflating with this as root attaches the layout's children to this view, so every lookup
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this)
        attrs.let {
            // ZERO serves as both the default style attribute and the default style resource, so
            // only values set in the XML tag or its style are read.
            val ta = context.obtainStyledAttributes(it, R.styleable.TitleBarView, ZERO, ZERO)
            val count = ta.indexCount
            // Only attributes actually present are counted: a tag that sets just title and
            // rightIcon1 gives a count of 2, and all other views keep their layout defaults.
            for (i in 0 until count) {
                val index = ta.getIndex(i)
                when (index) {
                    R.styleable.TitleBarView_title -> {
                        findViewCached<TextView>(R.id.tv_title)!!.text = ta.getString(index)
                    }
                    R.styleable.TitleBarView_subTitle -> {
                        findViewCached<TextView>(R.id.tv_sub_title)!!.text = ta.getString(index)
                    }
                    R.styleable.TitleBarView_rightText -> {
                        findViewCached<TextView>(R.id.tv_right)!!.text = ta.getString(index)
                    }
                    R.styleable.TitleBarView_rightIcon1 -> {
                        // A missing resource falls back to 0, which leaves the icon with no image.
                        findViewCached<ImageView>(R.id.iv_right1)!!.setImageResource(
                            ta.getResourceId(index, 0)
                        )
                    }
                    R.styleable.TitleBarView_rightIcon2 -> {
                        findViewCached<ImageView>(R.id.iv_right2)!!.setImageResource(
                            ta.getResourceId(index, 0)
                        )
                    }
                    else -> {}
                }
            }
            // The typed array must be recycled after its last read and not used again.
            ta.recycle()
        }
        // Listeners are attached once here; each one gets this view and a different number (1, 5,
        // 2, 4).
        findViewCached<ImageView>(R.id.iv_left)!!.setOnClickListener(
            TitleBarClickListener(
                this,
                context,
                1
            )
        )
        findViewCached<TextView>(R.id.tv_right)!!.setOnClickListener(
            RightTextClickListener(
                this,
                5
            )
        )
        findViewCached<ImageView>(R.id.iv_right1)!!.setOnClickListener(
            ClickHandler(
                this,
                2
            )
        )
        findViewCached<ImageView>(R.id.iv_right2)!!.setOnClickListener(
            IconClickListener(
                this,
                4
            )
        )
    }

    /**
     * A null or empty title hides the view instead of showing blank text; a non-empty title makes
     * it visible again.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            findViewCached<TextView>(R.id.tv_title)!!.apply {
                visibility = VISIBLE
                text = title
            }
        } else {
            findViewCached<TextView>(R.id.tv_title)!!.visibility = GONE
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised string; null or empty
     * restores the dark default.
     */
    fun setTitleColor(color: String?) {
        if (!TextUtils.isEmpty(color)) {
            findViewCached<TextView>(R.id.tv_title)!!.setTextColor(Color.parseColor(color))
        } else {
            findViewCached<TextView>(R.id.tv_title)!!.setTextColor(Color.parseColor("#222222"))
        }
    }

    fun setSubTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            findViewCached<TextView>(R.id.tv_sub_title)!!.apply {
                visibility = VISIBLE
                text = title
            }
        } else {
            findViewCached<TextView>(R.id.tv_sub_title)!!.visibility = GONE
        }
    }

    fun setSubTitleColor(color: String?) {
        if (!TextUtils.isEmpty(color)) {
            findViewCached<TextView>(R.id.tv_sub_title)!!.setTextColor(Color.parseColor(color))
        } else {
            findViewCached<TextView>(R.id.tv_sub_title)!!.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * Showing text hides both right icons, but clearing the text does not bring them back; only
     * setRightIcon1 or setRightIcon2 does that.
     */
    fun setRightText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            findViewCached<ImageView>(R.id.iv_right1)!!.visibility = GONE
            findViewCached<ImageView>(R.id.iv_right2)!!.visibility = GONE
            findViewCached<TextView>(R.id.tv_right)!!.apply {
                visibility = VISIBLE
                this.text = text
            }
        } else {
            findViewCached<TextView>(R.id.tv_right)!!.visibility = GONE
        }
    }

    fun setRightTextColor(color: String?) {
        if (!TextUtils.isEmpty(color)) {
            findViewCached<TextView>(R.id.tv_right)!!.setTextColor(Color.parseColor(color))
        } else {
            findViewCached<TextView>(R.id.tv_right)!!.setTextColor(Color.parseColor("#FE6C00"))
        }
    }

    /**
     * Zero or any negative value hides this icon; a positive resource id shows it and hides the
     * right text.
     */
    fun setRightIcon1(value: Int) {
        if (value > ZERO) {
            findViewCached<TextView>(R.id.tv_right)!!.visibility = GONE
            findViewCached<ImageView>(R.id.iv_right1)!!.apply {
                visibility = VISIBLE
                setImageResource(value)
            }
        } else {
            findViewCached<ImageView>(R.id.iv_right1)!!.visibility = GONE
        }
    }

    fun setRightIcon2(value: Int) {
        if (value > ZERO) {
            findViewCached<TextView>(R.id.tv_right)!!.visibility = GONE
            findViewCached<ImageView>(R.id.iv_right2)!!.apply {
                visibility = VISIBLE
                setImageResource(value)
            }
        } else {
            findViewCached<ImageView>(R.id.iv_right2)!!.visibility = GONE
        }
    }

    /**
     * Takes the white scheme when color is empty or parses to exactly opaque white, so #FFFFFF and
     * #FFFFFFFF both count but #FEFFFFFF does not. The context must be an Activity for the status
     * bar calls.
     */
    fun setBackground(color: String?) {
        if (TextUtils.isEmpty(color) || Color.parseColor(color) == Color.WHITE) {
            findViewCached<ConstraintLayout>(R.id.layout_title)!!.setBackgroundColor(Color.WHITE)
            findViewCached<ImageView>(R.id.iv_left)!!.setImageResource(R.mipmap.ic_back_grey)
            findViewCached<TextView>(R.id.tv_title)!!.setTextColor(Color.parseColor("#222222"))
            findViewCached<TextView>(R.id.tv_sub_title)!!.setTextColor(Color.parseColor("#999999"))
            // Transparent status bar with dark icons, so they stay readable over the white bar.
            val bar = ImmersionBar.with(context as Activity)
            bar.transparentStatusBar()
            bar.statusBarDarkFont(true, 0.2f)
            bar.init()
            findViewCached<View>(R.id.divider)!!.visibility = VISIBLE
        } else {
            // parseColor runs again on the same string, which the check above has already
            // accepted.
            findViewCached<ConstraintLayout>(R.id.layout_title)!!.setBackgroundColor(
                Color.parseColor(
                    color
                )
            )
            findViewCached<ImageView>(R.id.iv_left)!!.setImageResource(R.mipmap.ic_back_white)
            findViewCached<TextView>(R.id.tv_title)!!.setTextColor(Color.WHITE)
            findViewCached<TextView>(R.id.tv_sub_title)!!.setTextColor(Color.WHITE)
            val bar = ImmersionBar.with(context as Activity)
            // status bar takes the title bar's colour
            bar.statusBarColorInt(Color.parseColor(color))
            // false requests light status bar icons to contrast with the coloured background.
            bar.statusBarDarkFont(false, 0.2f)
            bar.init()
            findViewCached<View>(R.id.divider)!!.visibility = GONE
        }
    }

    /**
     * Only an explicit false hides the divider; both null and true show it.
     */
    fun setDivider(show: Boolean?) {
        if (show == false) {
            findViewCached<View>(R.id.divider)!!.visibility = GONE
        } else {
            findViewCached<View>(R.id.divider)!!.visibility = VISIBLE
        }
    }

    @JvmField
    var leftClick: ClickAction? = null
    @JvmField
    var rightClick1: ClickAction? = null
    @JvmField
    var rightClick2: ClickAction? = null

    fun setLeftClick(click: ClickAction?) {
        leftClick = click
    }

    fun setRightClick1(click: ClickAction?) {
        rightClick1 = click
    }

    fun setRightClick2(click: ClickAction?) {
        rightClick2 = click
    }

    /**
     * Callback with no arguments and no result, held by the three click fields above.
     */
    interface ClickAction {
        fun run()
    }

    companion object {
        const val ZERO = 0
    }
    /**
     * Returns the cached view if present. Otherwise it calls findViewById and caches the result
     * only when it is non-null, so an id that is not found is searched again on every call. The
     * cast to T is unchecked: asking for R.id.tv_title as an ImageView fails only where the result
     * is used.
     */
    fun <T : View> findViewCached(id: Int): T? {
        return viewCache[id] as T? ?: findViewById<T?>(id)?.also {
            viewCache[id] = it
        }
    }

}
