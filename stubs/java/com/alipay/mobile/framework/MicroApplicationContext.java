/*
 * Stand-in for mPaaS's MicroApplicationContext (mPaaS is not served): the registry of mPaaS services by
 * interface name. This app registers none of its own, so a lookup finds nothing and callers take their
 * "no service" branch.
 */
package com.alipay.mobile.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MicroApplicationContext {
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public Object findServiceByInterface(String name) {
        return services.get(name);
    }
}
