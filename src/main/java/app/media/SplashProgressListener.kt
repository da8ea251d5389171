/*
 * Routes one object with a tag and an untyped delegate into several callback roles: invoke
 * forwards the delegate as a state value, metadata or event to a listener, createExtractors builds
 * one extractor for a track format, onConfirm opens the app's system settings page, and onChanged
 * drives the splash screen's update panel from progress reports. Each role casts delegate to the
 * type it needs, so an instance only works for the roles its delegate fits.
 */
package app.media

import android.graphics.drawable.AnimationDrawable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.braratra.cjhx.R
import com.braratra.cjhx.bean.ProgressInfo
import com.braratra.cjhx.bean.UpdateStatus
import com.braratra.cjhx.ui.SplashActivity
import com.lxj.xpopup.interfaces.OnConfirmListener

import events.EventListener
import extractor.Extractor
import extractor.ExtractorFactory
import metadata.Metadata
import source.SourceFactory
import text.DecoderExtractor
import text.DecoderFactory
import util.ListenerGroup

class SplashProgressListener(
    val delegate: Any,
    val tag: Int,
) : ListenerGroup.Event<Any>,
    ExtractorFactory,
    Observer<Any?>,
    OnConfirmListener {

    // tag selects the callback this instance stands for; delegate holds its argument
    override fun invoke(o: Any) {
        when (tag) {
            0 -> (o as Player.Listener).onStateValue((delegate as PlayerState).value)
            1 -> (o as Player.Listener).onMetadata(delegate as Metadata)
            else -> (o as EventListener)
                .onEvent(delegate as EventListener.Event)
        }
    }

    /**
     * Always returns a single extractor: a decoder-backed one when the default factory supports
     * the format, otherwise one that stands for the unsupported format.
     */
    fun createExtractors(): Array<Extractor> {
        val format = delegate as TrackFormat
        val decoderFactory: DecoderFactory = DecoderFactory.DEFAULT
        val extractor: Extractor = if (decoderFactory.supportsFormat(format)) {
            DecoderExtractor(decoderFactory.createDecoder(format), format)
        } else {
            SourceFactory.UnsupportedFormatExtractor(format)
        }
        return arrayOf(extractor)
    }

    /**
     * The uri and map are ignored; only the delegate format matters.
     */
    override fun createExtractors(uri: Uri, map: Map<*, *>): Array<Extractor> = createExtractors()

    /** Tag 5, the confirm of the "open settings" prompt (delegate = a Context): opens this app's settings page. */
    override fun onConfirm() {
        val context = delegate as Context
        // The data uri is package:<name> built from this app's own package name, which selects the
        // details page to open.
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    override fun onChanged(o: Any?) {
        // The delegate must be the SplashActivity whose views are updated; statuses other than the
        // four handled here change nothing.
        val activity = delegate as SplashActivity

        when ((o as ProgressInfo).status) {
            UpdateStatus.FORCE_START -> {
                //强更
                activity.findViewById<LinearLayout>(R.id.ll_update).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(R.id.layout_guide).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.layout_ad).visibility = View.GONE
                // A failed lookup or a background that is not an AnimationDrawable is only logged,
                // and the panel shown above stays visible.
                try {
                    val loadingView = activity.findViewById<ImageView>(R.id.iv_loading)
                    loadingView.setBackgroundResource(R.drawable.anim_loading)
                    (loadingView.background as AnimationDrawable).start()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            UpdateStatus.DOWN -> {
                // A progress of 42 shows as 42 %.
                activity.findViewById<TextView>(R.id.tv_progress).text = "${o.progress} %"
            }
            UpdateStatus.UNZIP -> {
                activity.findViewById<TextView>(R.id.tv_progress).text = "解压中"
            }
            UpdateStatus.FINISH -> {
                SplashActivity.navigateHome(activity)
            }
            else -> {}
        }
    }
}
