/*
 * Stand-in for mPaaS's remote configuration (Tianyan; a config service that is not served): no
 * configuration is delivered to this app, so each key reads its default.
 */
package com.alipay.tianyan.mobilesdk;

public final class TianyanLoggingStatus {
    public static String getConfigValueByKey(String key, String defaultValue) {
        return defaultValue;
    }
}
