/*
 * Recursively copies an asset path into a "cache" folder, mirroring the asset tree. The folder
 * sits under the app's external pictures directory, or under the internal cache when external
 * storage is not mounted. copyAssets treats an asset with no listed children as a file and streams
 * it; otherwise it creates the destination folder and recurses into each child. Results are
 * reported only through the static initialized flag and errorMessage, which the recursion also
 * uses to pass success upward, so two copies must not run at once.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class AssetCopier {
    public static final AssetCopier INSTANCE = new AssetCopier();
    public static Context context;
    public static String errorMessage;
    // Outcome of the last copyAssets call to finish; true means every copy in that call's subtree
    // succeeded.
    public static boolean initialized;
    public static final Handler handler;

    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // Main-looper handler whose handleMessage does only the base handling.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                AssetCopier instance = AssetCopier.INSTANCE;
            }
        };
    }

    public final void copyAssets(Context context, String str, String str2) {
        // Stays true only while every nested copy succeeds.
        boolean copied = true;
        try {
            // AssetManager.list returns the children of a folder and an empty array for a file, so
            // the empty case is handled as a single file.
            String[] list = context.getAssets().list(str);
            Intrinsics.checkNotNull(list);
            if (!(list.length == 0)) {
                // Destination paths are relative to getCacheDirectory, and mkdirs also creates any
                // missing parent folders.
                File file = new File(getCacheDirectory(context), str2);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Iterator iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(list);
                while (iterator.hasNext()) {
                    String fileName = (String) iterator.next();
                    // At the root the child name is used alone, so no leading separator appears.
                    // From "img" with str2 "out", the child "a.png" becomes
                    // copyAssets("img/a.png", "out/a.png").
                    if (!Intrinsics.areEqual(str, "")) {
                        String str3 = File.separator;
                        copyAssets(context, str + str3 + fileName, str2 + str3 + fileName);
                    } else {
                        Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
                        copyAssets(context, fileName, str2 + File.separator + fileName);
                    }
                    // Reads the flag the nested call just set, so one failed child makes the whole
                    // folder's result false.
                    copied = copied && AssetCopier.initialized;
                }
            } else {
                File file = new File(getCacheDirectory(context), str2);
                InputStream it = context.getAssets().open(str);
                Intrinsics.checkNotNullExpressionValue(it, "context.assets.open(srcPath)");
                FileOutputStream out = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buff = new byte[1024];
                while (true) {
                    int read = it.read(buff);
                    if (read == -1) {
                        break;
                    }
                    out.write(buff, 0, read);
                }
                out.flush();
                it.close();
                out.close();
            }
            // Every call, nested ones included, sets this flag when it finishes. An outer call
            // sets it last, to false when any nested copy failed, and errorMessage keeps that
            // failure's message.
            AssetCopier.initialized = copied;
        } catch (Exception e) {
            // Any failure, such as a missing asset or an unwritable destination, keeps its message
            // and clears the flag.
            e.printStackTrace();
            AssetCopier.errorMessage = e.getMessage();
            AssetCopier.initialized = false;
        }
    }

    public final String getCacheDirectory(Context context) {
        File cacheDir;
        // The external pictures directory is used only when the storage state is exactly
        // MEDIA_MOUNTED.
        if (Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            cacheDir = context.getCacheDir();
        }
        // getExternalFilesDir can return null, and in that case this check throws
        // NullPointerException.
        Intrinsics.checkNotNull(cacheDir);
        // Appends a "cache" subfolder, for example .../files/Pictures/cache; mkdir creates only
        // that last level.
        String path = cacheDir.getPath() + "/cache";
        File cacheDirFile = new File(path);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
        return path;
    }
}
