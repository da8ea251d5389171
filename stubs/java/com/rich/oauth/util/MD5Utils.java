/* Part of the RichAuth stand-in (see core/RichAuth): the sign of a request, MD5 (hex) of "k1=v1&k2=v2...&key=<key>". */
package com.rich.oauth.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class MD5Utils {
    public static String getDigest(TreeMap<String, ?> params, String key, String charset) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.append("key=").append(key).toString().getBytes(Charset.forName(charset)));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
