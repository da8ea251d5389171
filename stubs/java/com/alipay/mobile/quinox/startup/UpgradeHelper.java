/* Stand-in for quinox's UpgradeHelper (mPaaS is not served): whether this run follows an app upgrade. */
package com.alipay.mobile.quinox.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public final class UpgradeHelper {
    public enum UpgradeEnum { NONE, NEW_INSTALL, UPGRADE }

    private static UpgradeHelper instance;
    private final UpgradeEnum upgrade;

    private UpgradeHelper(Context context) {
        long version = 0;
        try {
            version = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        SharedPreferences prefs = context.getSharedPreferences("quinox_upgrade", Context.MODE_PRIVATE);
        long last = prefs.getLong("version", -1);
        upgrade = last == version ? UpgradeEnum.NONE : last == -1 ? UpgradeEnum.NEW_INSTALL : UpgradeEnum.UPGRADE;
        prefs.edit().putLong("version", version).apply();
    }

    public static synchronized UpgradeHelper getInstance(Context context) {
        if (instance == null) instance = new UpgradeHelper(context);
        return instance;
    }

    public UpgradeEnum getUpgrade() {
        return upgrade;
    }
}
