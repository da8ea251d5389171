/*
 * Static helpers shared by the auth SDK: timestamps and MD5 digests for signing, result JSON in
 * the carrier SDKs' form, charset and cache-entry extraction from HTTP answers, and reads from the
 * SDK's own preferences.
 */
package app.auth.core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppPrefsHolder;

public final class CommonUtils {
    public static String getSystemTime() {
        // Gives 17 digits, from year to millisecond, in the device's time zone; each call builds a
        // new SimpleDateFormat, because that class must not be shared between threads.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /** MD5 of the text, upper-case hex. */
    public static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16 bytes as a non-negative number, and %032X pads it to 32 hex
            // digits, so leading zero bytes come out as 0s instead of being dropped.
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A result as the carrier SDKs give it: {"resultCode":code,"resultDesc":desc}. */
    public static JSONObject buildResultJson(String code, String desc) {
        try {
            return new JSONObject().put("resultCode", code).put("resultDesc", desc);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The charset of a Content-Type header, or the fallback. */
    public static String parseCharset(Map<String, String> headers, String fallback) {
        // The header is looked up under exactly "Content-Type"; a null map or a missing header
        // gives the fallback.
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                // For example, "application/json; charset=GBK" splits into "application/json" and
                // " charset=GBK"; the second is trimmed and split once on =, into charset and GBK,
                // so "GBK" is returned.
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) return pair[1];
            }
        }
        return fallback;
    }

    public static ResponseInfo.Builder parseCacheHeaders(NetworkResponse response) {
        ResponseInfo.Builder entry = new ResponseInfo.Builder();
        // The builder shares the response's byte array and header map; it does not copy them.
        entry.data = response.data;
        entry.headers = response.headers;
        return entry;
    }

    /** A value the SDK keeps in its own preferences. */
    public static String getPref(String key, String fallback) {
        return AppPrefsHolder.named("auth_sdk").prefs.getString(key, fallback);
    }
}
