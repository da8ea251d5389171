/* Stand-in for quinox's BundleResourcesHelper (mPaaS is not served): adds APK paths to an AssetManager. */
package com.alipay.mobile.quinox.resources;

import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Pair;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BundleResourcesHelper {
    public static boolean doAddResPackages(String bundlePath, AssetManager assets, Method addAssetPath,
            LinkedHashSet<Pair<String, Boolean>> packages) {
        boolean added = false;
        for (Pair<String, Boolean> pkg : packages) added |= addPath(assets, addAssetPath, pkg.first);
        return added;
    }

    public static String getChromeSourceDir(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, 0).sourceDir;
    }

    public static boolean doAddChromeSourceDirs(String bundlePath, AssetManager assets, Method addAssetPath, Set<String> dirs) {
        boolean added = false;
        for (String dir : dirs) added |= addPath(assets, addAssetPath, dir);
        return added;
    }

    /** AssetManager.addAssetPath answers the new cookie, 0 on failure. */
    private static boolean addPath(AssetManager assets, Method addAssetPath, String path) {
        try {
            return ((Integer) addAssetPath.invoke(assets, path)) != 0;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
