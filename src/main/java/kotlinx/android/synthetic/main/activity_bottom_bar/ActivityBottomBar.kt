// What the Kotlin Android Extensions plugin generated for layout/activity_bottom_bar.xml (the plugin is gone).
package kotlinx.android.synthetic.main.activity_bottom_bar

import android.app.Activity
import com.braratra.cjhx.R
import com.google.android.material.tabs.TabLayout

/**
 * Searches the view tree on every access, so call it after setContentView, or the missing view
 * throws.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
