/*
 * Wraps one SharedPreferences editor in a final field.
 */
package app.auth.core;

import android.content.SharedPreferences;

public class PrefsEditorHolder {
    public final SharedPreferences.Editor editor;

    public PrefsEditorHolder(SharedPreferences.Editor editor) {
        this.editor = editor;
    }
}
