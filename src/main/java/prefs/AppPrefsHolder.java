/*
 * Wraps a private SharedPreferences per name; each call builds a new holder around the store.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.shell.SecureApplication;

/** The app's preference stores: the default one and named ones (the context keeps each store open once). */
public final class AppPrefsHolder {
    public final SharedPreferences prefs;

    private AppPrefsHolder(String name) {
        // Needs SecureApplication.instance to be set, so it cannot run before the application
        // object exists.
        prefs = SecureApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static AppPrefsHolder named(String name) {
        return new AppPrefsHolder(name);
    }

    public static AppPrefsHolder getInstance() {
        return named("app_prefs");
    }
}
