// What the Kotlin Android Extensions plugin generated for layout/activity_web_view.xml (the plugin is gone).
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import com.braratra.cjhx.R
import com.braratra.cjhx.widget.WebViewContainer

/**
 * Finds the container anew on each access; before the layout is set, the absent view makes the
 * getter throw.
 */
val Activity.web_container: WebViewContainer get() = findViewById(R.id.web_container)
