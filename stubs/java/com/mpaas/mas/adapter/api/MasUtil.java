/* Stand-in for mPaaS MAS adapter's MasUtil (mPaaS is not served): true in the first run after install only. */
package com.mpaas.mas.adapter.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class MasUtil {
    private static Boolean firstStart;

    public static synchronized boolean isFirstStart(Context context) {
        if (firstStart == null) {
            SharedPreferences prefs = context.getSharedPreferences("mas_util", Context.MODE_PRIVATE);
            firstStart = !prefs.getBoolean("started", false);
            prefs.edit().putBoolean("started", true).apply();
        }
        return firstStart;
    }
}
