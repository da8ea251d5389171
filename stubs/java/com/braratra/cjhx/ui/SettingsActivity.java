/*
 * Placeholder for the first-commit src/main/java/com/braratra/cjhx/ui/SettingsActivity.kt until the settings
 * issue builds it (delete this file then): what app.webview.fragment.ClickHandler reads.
 */
package com.braratra.cjhx.ui;

import android.app.Activity;
import android.view.View;

public class SettingsActivity extends Activity {
    public static final int ZERO = 0;

    public View findCachedView(int id) {
        return findViewById(id);
    }
}
