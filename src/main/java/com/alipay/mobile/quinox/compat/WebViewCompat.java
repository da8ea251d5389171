/*
 * Works around resource loading on specific devices and WebView setups. It finds asset paths that
 * the launcher's old Resources had loaded but a given AssetManager lacks, and hands them to
 * BundleResourcesHelper to add. Static initializers classify the device once, from Build model,
 * brand and SDK level, into public flags. fixResourcesCommon2 and fixChromeResources each compute
 * their list once under a class-wide lock with double-checked null tests, cache it in a static
 * field for the rest of the process, and reuse it on every later call whatever the bundlePath.
 * listAssetPaths enumerates an AssetManager's paths by reflection and feeds fixResourcesCommon2,
 * which also publishes the manager's paths through getManagerAssetPaths.
 */
package com.alipay.mobile.quinox.compat;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.alipay.mobile.quinox.LauncherApplication;
import com.alipay.mobile.quinox.bundle.tools.BundleResHelper;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.resources.BundleResourcesHelper;
import com.alipay.mobile.quinox.startup.UpgradeHelper;
import com.alipay.mobile.quinox.utils.MonitorLogger;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class WebViewCompat {
    private static final String TAG = "WebViewCompat";

    /**
     * hasLeWebView checks for this package name among the package names assigned in the old asset
     * manager.
     */
    private static final String LE_PACKAGE_NAME = "com.le.android.webview";

    /**
     * Volatile so that the double-checked initialization in fixResourcesCommon2 publishes a fully
     * built set. Null means not computed yet, and an empty set means computed with nothing to add.
     * Each pair holds an asset path and whether that archive was judged a shared library.
     */
    private static volatile LinkedHashSet<Pair<String, Boolean>> otherResourcePackages = null;

    /**
     * Evaluated once at class load from Build.MODEL. It is one of the conditions that lets
     * fixChromeResources collect source dirs.
     */
    private static boolean isOnePlusA3000 = "ONEPLUS A3000".equals(Build.MODEL);

    /**
     * True only when Build.MODEL is in the set below and the SDK level is exactly 22
     * (LOLLIPOP_MR1). A listed model on any other level gives false.
     */
    public static boolean isSdk22ListedModel = false;
    static {
        HashSet<String> sdk22ListedModels = new HashSet<String>();
        sdk22ListedModels.addAll(Arrays.asList(
                new String[]{"OPPO A53m", "OPPO A53", "R7Plusm", "OPPO R7sm", "OPPO A33",
                        "OPPO A33m", "OPPO A33t", "OPPO R7sPlus", "A51", "A51kc",
                        "OPPO A30", "OPPO A53t"
                }));
        isSdk22ListedModel = sdk22ListedModels.contains(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Needs both the exact model string and the exact release string to match.
     */
    public static boolean isC106Model = ("C106-9".equals(Build.MODEL) && "6.0.1".equals(Build.VERSION.RELEASE));

    public static boolean isOppoSdk22Model = false;

    public static boolean isG8Sdk26Model = false;

    public static boolean isHtcSdk26 = false;

    static {
        // Each flag combines a device match with an exact SDK level: 22 for this model set and 26
        // (O) for the other two flags. Brand is compared ignoring case, but models are compared
        // exactly.
        HashSet<String> oppoSdk22ListedModels = new HashSet<String>();
        oppoSdk22ListedModels.addAll(Arrays.asList(new String[]{"OPPO R9 Plusm A", "OPPO R9m", "OPPO R7s", "OPPO R9tm", "OPPO R9t",
                "OPPO A59m", "OPPO A37m", "OPPO R9km", "OPPO R9 Plustm A", "OPPO A37t", "OPPO R7", "OPPO R9 Plust A"

        }));
        isOppoSdk22Model = oppoSdk22ListedModels.contains(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
        isG8Sdk26Model = ("G8142".equals(Build.MODEL) || "G8441".equals(Build.MODEL) || "G8342".equals(Build.MODEL)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
        isHtcSdk26 = ("htc".equalsIgnoreCase(Build.BRAND) || "HTC U-3w".equals(Build.MODEL) || "HTC U11".equals(Build.MODEL)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    /**
     * Null until fixChromeResources first runs. After that it holds the cached source directories,
     * possibly an empty set.
     */
    private static Set<String> chromeSourceDirs = null;

    /**
     * Set as a side effect of the first fixResourcesCommon2 computation and never refreshed. It
     * stays null if that method never passes its preference check or throws before the listing.
     */
    private static LinkedHashSet<String> managerAssetPaths = null;


    /**
     * Adds resource packages loaded in the old resources but missing from the given asset manager,
     * skipping the app's own paths and packages whose ids conflict with ours.
     */
    public static boolean fixResourcesCommon2(LauncherApplication application, String bundlePath, AssetManager managerAssets, Method addAssetPathMethod) {
        // The preference gate is checked on every call, before the cache, so turning it off stops
        // the method even after the set was built. It counts as false when unset.
        boolean ok = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(application)
                .getBoolean("quinox_fix_resource_common", false);
        if (!ok) {
            Log.i(TAG, "config say we can't do fixResourcesCommon()");
            return false;
        }
        Log.i(TAG, "start do fixResourcesCommon()");
        // Double-checked locking: the outer test skips the lock once the set is cached, and the
        // inner test stops a thread that waited on the lock from rebuilding it.
        if (otherResourcePackages == null) {
            synchronized (WebViewCompat.class) {
                if (otherResourcePackages == null) {
                    LinkedHashSet<Pair<String, Boolean>> packages = new LinkedHashSet<Pair<String, Boolean>>();
                    try {
                        Resources oldResources = LauncherApplication.getInstance().getOldResources();
                        AssetManager oldAssets = oldResources.getAssets();
                        LinkedHashSet<String> managerAssetPaths = WebViewCompat.managerAssetPaths = listAssetPaths(managerAssets);
                        LinkedHashSet<String> allAssignedPackgePaths = listAssetPaths(oldAssets);
                        // Paths loaded in the old resources minus those already in the target
                        // manager; only these remain candidates.
                        allAssignedPackgePaths.removeAll(managerAssetPaths);
                        String dataDir = application.getApplicationInfo().dataDir;
                        String packageName = application.getPackageName();
                        for (String assetPath : allAssignedPackgePaths) {
                            // Skips paths under the app's data directory or containing a separator
                            // followed by the package name, so the app's own files are not
                            // re-added.
                            if (assetPath.startsWith(dataDir) || assetPath.contains(File.separator + packageName)) {
                                continue;
                            }
                            SparseArray<String> tmpPkgs = BundleResHelper.readPackageFromArsc(assetPath);
                            // Only archives whose resource table yields at least one package go
                            // further. A null result is skipped, and so is an archive whose 0x7f
                            // entry names this app.
                            if (null != tmpPkgs && tmpPkgs.size() > 0 && !TextUtils.equals(tmpPkgs.get(0x7f), packageName)) {
                                boolean unsafe = false;
                                boolean isSharedLibrary = false;
                                boolean knownPkgId = false;
                                // 0x7f is tested first. If present (naming another package, per
                                // the check above), the archive counts as a shared library. If
                                // only 0x00 is present, the archive counts as not shared. Either
                                // way it is accepted without the per-id scan below.
                                for (int i : new int[]{0x7f, 0x00}) {
                                    if (tmpPkgs.indexOfKey(i) >= 0) {
                                        unsafe = false;
                                        isSharedLibrary = (i == 0x7f);
                                        knownPkgId = true;
                                        break;
                                    }
                                }
                                // only inspect every package id when neither 0x7f nor 0x00 is present
                                if (!knownPkgId) {
                                    for (int j = 0; j < tmpPkgs.size(); j++) {
                                        int pkgId = tmpPkgs.keyAt(j);
                                        String name = tmpPkgs.get(pkgId);
                                        // Builds the first resource id of the package's first
                                        // type, so pkgId 0x20 gives 0x20010000. The old Resources
                                        // is then asked which package owns that id.
                                        int resId = (pkgId << 24) | 0x10000;
                                        String pkgName = null;
                                        try {
                                            pkgName = oldResources.getResourcePackageName(resId);
                                        } catch (Throwable error) {
                                            // A missing id leaves pkgName null. That differs from
                                            // the table's name, so the archive is marked a shared
                                            // library below.
                                            if (error instanceof Resources.NotFoundException) {
                                                Log.i(TAG, "pkgId:" + pkgId + " name not found, it's a shared library");
                                            } else {
                                                Log.w(TAG, "getResourcePackageName failed", error);
                                            }
                                        }
                                        // Once set, isSharedLibrary stays true for every later id
                                        // in this archive.
                                        if (isSharedLibrary || !TextUtils.equals(pkgName, name)) {
                                            isSharedLibrary = true;
                                        }
                                        // unsafe is sticky: once true, the else branch keeps it
                                        // true. An id passes only if the archive counts as a
                                        // shared library or the id lies outside 0x1b..0x7e. For
                                        // example, id 0x20 whose name matches the old Resources
                                        // marks the archive as conflicting, while a matching id
                                        // 0x02 does not.
                                        if (!unsafe && (isSharedLibrary || pkgId < 0x1b || pkgId > 0x7e)) {
                                            unsafe = false;
                                        } else {
                                            unsafe = true;
                                        }
                                    }
                                }
                                if (!unsafe) {
                                    Log.i(TAG, "join other resources pkg, path:" + assetPath + " isSharedLibrary:" + isSharedLibrary + " pkgs:" + tmpPkgs);
                                    packages.add(new Pair<>(assetPath, isSharedLibrary));
                                } else {
                                    Log.w(TAG, "found conflict res pkg, path:" + assetPath + " isSharedLibrary:" + isSharedLibrary + " pkgs:" + tmpPkgs);
                                    SharedPreferences sp = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(application);
                                    boolean reported = sp.getBoolean("conflict_res_reported", false);
                                    // Reported to the monitor once while the preference flag
                                    // persists. Any call during an upgrade, when the state is not
                                    // NONE, reports again.
                                    if (!reported || UpgradeHelper.getInstance(application).getUpgrade() != UpgradeHelper.UpgradeEnum.NONE) {
                                        if (!reported) {
                                            sp.edit().putBoolean("conflict_res_reported", true).apply();
                                        }
                                        MonitorLogger.exception("conflictResPkg", null,
                                                "source=" + assetPath + ", pkgs=" + tmpPkgs);
                                    }
                                }
                            }
                        }
                    } catch (Throwable error) {
                        // A throw ends the scan early, but the partial set is still cached below,
                        // so the scan is not retried in this process.
                        TraceLogger.w(TAG, error);
                    }
                    otherResourcePackages = packages;
                }
            }
        }

        // An empty cache returns false without touching the manager.
        if (otherResourcePackages.size() > 0) {
            return BundleResourcesHelper.doAddResPackages(bundlePath, managerAssets, addAssetPathMethod,
                    otherResourcePackages);
        } else {
            return false;
        }
    }

    /**
     * Caches, once per process, the source directories of packages whose ids are assigned in the
     * old asset manager but not in managerAssets, then asks BundleResourcesHelper to add them.
     * Returns false when the cache is empty. Directories are collected only on the device classes
     * flagged above or when the LE_PACKAGE_NAME package is among the leftovers.
     */
    public static boolean fixChromeResources(LauncherApplication application, String bundlePath, AssetManager managerAssets, Method addAssetPathMethod) {
        if (chromeSourceDirs == null) {
            synchronized (WebViewCompat.class) {
                if (chromeSourceDirs == null) {
                    Set<String> sourceDirs = new LinkedHashSet<>();
                    PackageManager packageManager = application.getPackageManager();
                    AssetManager oldAssets = application.getOldResources().getAssets();
                    try {
                        // getAssignedPackageIdentifiers is not in the public SDK, so it is reached
                        // by reflection. It maps package id to package name.
                        SparseArray<String> oldPkgNames = (SparseArray<String>) ReflectUtil.invokeMethod(
                                AssetManager.class, oldAssets, "getAssignedPackageIdentifiers", null, null);
                        if (oldPkgNames != null && oldPkgNames.size() > 0) {
                            SparseArray<String> currentPkgNames = (SparseArray<String>) ReflectUtil.invokeMethod(
                                    AssetManager.class, managerAssets, "getAssignedPackageIdentifiers", null, null);
                            // Removing by key leaves only ids the current manager lacks: old
                            // {0x02, 0x03} minus current {0x02} leaves {0x03}.
                            for (int i = 0, size = currentPkgNames.size(); i < size; i++) {
                                int key = currentPkgNames.keyAt(i);
                                oldPkgNames.remove(key);
                            }
                            TraceLogger.w(TAG, "getAssignedPackageIdentifiers=> " + oldPkgNames.toString());

                            int size = oldPkgNames.size();
                            if (size > 0 && (isOnePlusA3000 || isSdk22ListedModel || hasLeWebView(oldPkgNames))) {
                                for (int i = 0; i < size; i++) {
                                    String pkgName = oldPkgNames.valueAt(i);
                                    // A name with no resolvable source dir yields an empty value
                                    // and is skipped.
                                    String chromeSrcDir = BundleResourcesHelper.getChromeSourceDir(packageManager, pkgName);
                                    TraceLogger.d(TAG, "Get chrome dir: packageName=" + pkgName + ", chromeDir=" + chromeSrcDir);
                                    if (!TextUtils.isEmpty(chromeSrcDir)) {
                                        sourceDirs.add(chromeSrcDir);
                                    }
                                }
                            }
                        }
                    } catch (Throwable error) {
                        TraceLogger.w(TAG, error);
                    }
                    // Stores what was collected even after a throw, so a failed lookup is not
                    // retried.
                    chromeSourceDirs = new LinkedHashSet<>(sourceDirs);
                }
            }
        }
        boolean added = false;
        if (!chromeSourceDirs.isEmpty()) {
            added = BundleResourcesHelper.doAddChromeSourceDirs(bundlePath, managerAssets, addAssetPathMethod, chromeSourceDirs);
        }

        return added;
    }

    /**
     * Returns the cached set itself, or null before fixResourcesCommon2 has listed the manager.
     * Changes made by a caller are seen by every other caller.
     */
    public static LinkedHashSet<String> getManagerAssetPaths() {
        return managerAssetPaths;
    }

    /**
     * Answers true only from SDK 23 (M) up. Below that it returns false whatever names are
     * present.
     */
    private static boolean hasLeWebView(SparseArray<String> oldPkgNames) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && oldPkgNames.size() > 0) {
            HashSet<String> pkgNames = new HashSet<>(oldPkgNames.size());
            for (int i = 0, size = oldPkgNames.size(); i < size; i++) {
                String pkgName = oldPkgNames.valueAt(i);
                pkgNames.add(pkgName);
            }
            return pkgNames.contains(LE_PACKAGE_NAME);
        }
        return false;
    }

    /**
     * Returns paths in the manager's own order, each only once. On failure it returns whatever was
     * gathered, possibly an empty set.
     */
    public static LinkedHashSet<String> listAssetPaths(AssetManager managerAssets) {
        LinkedHashSet<String> allAssignedPackgePaths = new LinkedHashSet<String>();
        // From API 28, paths come from each ApkAssets object through getApkAssets and
        // getAssetPath, with null entries skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // API28
            try {
                Object[] apkAssets = (Object[]) ReflectUtil.invokeMethod(managerAssets, "getApkAssets");
                if (apkAssets != null && apkAssets.length > 0) {
                    for (Object apkAsset : apkAssets) {
                        if(apkAsset == null){
                            continue;
                        }
                        String assetPath = (String) ReflectUtil.invokeMethod(apkAsset, "getAssetPath");
                        allAssignedPackgePaths.add(assetPath);
                    }
                }
            } catch (Throwable error) {
                Log.w(TAG, error);
            }
        } else {
            // Before API 28, paths are looked up by cookie, starting at 1 and counting up until
            // getCookieName returns empty or throws.
            int cookie = 1;
            while (true) {
                try {
                    String assetPath = (String) ReflectUtil.invokeMethod(
                            managerAssets, "getCookieName", new Class[]{int.class}, new Object[]{cookie++});
                    if (!TextUtils.isEmpty(assetPath)) {
                        allAssignedPackgePaths.add(assetPath);
                    } else {
                        break;
                    }
                } catch (Throwable error) {
                    // Reflection wraps the target's exception, so the cause is tested. An
                    // IndexOutOfBounds cause is expected past the last cookie and is not logged,
                    // while any other error is logged. Both stop the loop.
                    if (!(error.getCause() instanceof IndexOutOfBoundsException)) { // end of list
                        Log.w(TAG, error);
                    }
                    break;
                }
            }
        }
        return allAssignedPackgePaths;
    }
}
