/*
 * Process-wide static maps of services keyed by string. Both maps are concurrent, so lookups need
 * no extra locking.
 */
package app.auth.core;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    public static ConcurrentHashMap services = new ConcurrentHashMap<>(16);
    public static ConcurrentHashMap pendingServices = new ConcurrentHashMap<>();

    public static boolean isUnregistered(String str) {
        // ConcurrentHashMap rejects null keys, so a null name throws NullPointerException.
        return !services.containsKey(str);
    }


    public static ServiceEntry getService(String str) {
        // Returns null when the name is absent.
        return (ServiceEntry) services.get(str);
    }
}
