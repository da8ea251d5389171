package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.shell.SecureApplication;

/** The app's preference stores: the default one and named ones, each opened once. */
public final class AppPrefsHolder {
    private static final Map<String, AppPrefsHolder> STORES = new HashMap<>();
    public final SharedPreferences prefs;

    private AppPrefsHolder(String name) {
        prefs = SecureApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefsHolder named(String name) {
        AppPrefsHolder holder = STORES.get(name);
        if (holder == null) {
            holder = new AppPrefsHolder(name);
            STORES.put(name, holder);
        }
        return holder;
    }

    public static AppPrefsHolder getInstance() {
        return named("app_prefs");
    }
}
