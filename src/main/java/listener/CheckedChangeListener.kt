/*
 * Routes checked changes by tag; tag 1 stores the switch state in preferences.
 */
package listener

import android.widget.CompoundButton
import com.braratra.cjhx.ui.SettingsActivity
import util.Prefs

/** Checked-change listeners merged into one class; tag picks the role and the target's type. */
class CheckedChangeListener(val target: Any, val tag: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Any tag but 1 does nothing, and tag 1 throws if target is not a SettingsActivity.
        when (tag) {
            // The settings screen's sw_host: whether the saved host is used, kept as "check".
            1 -> Prefs.setPreferenceValue(target as SettingsActivity, "check", isChecked)
        }
    }
}
