/* Stand-in for ARouter's Postcard (see the ARouter stand-in): a path and its extras. */
package com.alibaba.android.arouter.facade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard with(Bundle bundle) {
        // Merges the bundle into the extras already set, while ARouter's Postcard.with replaces
        // its bundle with the one given.
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Starts the routed activity from the application context and returns null; a service path returns the service. */
    public Object navigation() {
        ARouter router = ARouter.getInstance();
        if ("/arouter/service/autowired".equals(path)) return ARouter.AUTOWIRED;
        Class<?> target = router.find(path);
        if (target == null) {
            Log.w("ARouter", "There's no route matched! Path = [" + path + "]");
            return null;
        }
        Intent intent = new Intent(router.context(), target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        router.context().startActivity(intent);
        return null;
    }
}
