// What the Kotlin Android Extensions plugin generated for the views in layout/activity_web_view.xml (the
// plugin is gone): its WebViewContainer's page.
package kotlinx.android.synthetic.main.activity_web_view.view

import android.view.View
import com.braratra.cjhx.R
import com.braratra.cjhx.web_view.X5WebView

/**
 * Searches only beneath the receiver view each time, so it must be called on a view that contains
 * x5_web_view.
 */
val View.x5_web_view: X5WebView get() = findViewById(R.id.x5_web_view)
