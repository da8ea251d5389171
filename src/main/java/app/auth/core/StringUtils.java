/*
 * mapOf returns a new mutable HashMap with one entry; JsonObjectRequest uses it for its
 * Content-Type header.
 */
package app.auth.core;

import java.util.HashMap;
import java.util.Map;

public final class StringUtils {
    public static final class Joiner {
        public static Map<String, String> mapOf(String key, String value) {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            return map;
        }
    }
}
