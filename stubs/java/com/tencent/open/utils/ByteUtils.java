/* Stand-in for the Tencent open SDK's byte helper (not served): a string's UTF-8 bytes. */
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public final class ByteUtils {
    public static byte[] getBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
