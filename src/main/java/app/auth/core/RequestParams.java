/*
 * Per-request key-value store backed by a ConcurrentHashMap, so several threads can read and write
 * it at once; typed getters parse the stored strings, and the ConfigInfo and ServerConfig objects
 * are handed out by reference.
 */
package app.auth.core;

import java.util.concurrent.ConcurrentHashMap;

/** One request's values (traceId, operator type, timings, result code...) and the servers it goes to. */
public class RequestParams {
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    private final ConfigInfo config = new ConfigInfo();
    private final ServerConfig serverConfig = new ServerConfig();

    public String getString(String key, String fallback) {
        String value = values.get(key);
        return value == null ? fallback : value;
    }

    public void putString(String key, String value) {
        // ConcurrentHashMap rejects null values, so null means remove, and a later get returns the
        // fallback.
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public int getInt(String key, int fallback) {
        String value = values.get(key);
        // "42" gives 42; a stored value that is not a number throws NumberFormatException.
        return value == null ? fallback : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean fallback) {
        String value = values.get(key);
        // Only "true", in any letter case, gives true; any other stored text gives false, not the
        // fallback.
        return value == null ? fallback : Boolean.parseBoolean(value);
    }

    public ConfigInfo getConfig() {
        return config;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}
