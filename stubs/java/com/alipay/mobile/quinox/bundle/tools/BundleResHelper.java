/*
 * Stand-in for quinox's BundleResHelper (mPaaS is not served): the resource packages (id -> name) that an
 * APK's resources.arsc declares.
 */
package com.alipay.mobile.quinox.bundle.tools;

import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class BundleResHelper {
    public static SparseArray<String> readPackageFromArsc(String apkPath) throws Exception {
        SparseArray<String> packages = new SparseArray<>();
        try (ZipFile zip = new ZipFile(apkPath)) {
            ZipEntry entry = zip.getEntry("resources.arsc");
            if (entry == null) return packages;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            ByteBuffer arsc = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            // RES_TABLE header, then chunks: the string pool and one RES_TABLE_PACKAGE (0x0200) per package
            for (int at = arsc.getShort(2) & 0xffff; at + 8 <= arsc.limit(); at += arsc.getInt(at + 4)) {
                if (arsc.getShort(at) == 0x0200) {
                    StringBuilder name = new StringBuilder();
                    for (int i = 0; i < 128 && arsc.getChar(at + 12 + 2 * i) != 0; i++) name.append(arsc.getChar(at + 12 + 2 * i));
                    packages.put(arsc.getInt(at + 8), name.toString());
                }
                if (arsc.getInt(at + 4) <= 0) break;
            }
        }
        return packages;
    }
}
