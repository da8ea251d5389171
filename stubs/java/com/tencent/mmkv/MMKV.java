/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library runs on Android only. initialize(Context)
 * sets the root directory (<files>/mmkv, as MMKV does) and must come first; each instance is one key-value file
 * there, written on every change. Only the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    /**
     * Each call loads a new instance from the file, so an earlier instance misses later writes;
     * MMKV's handles share one store.
     */
    public static MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(new File(rootDir, "mmkv.default"));
    }

    public String decodeString(String key) {
        return values.getProperty(key);
    }

    public synchronized boolean encode(String key, String value) {
        // A null value throws here; MMKV removes the key instead.
        values.setProperty(key, value);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
