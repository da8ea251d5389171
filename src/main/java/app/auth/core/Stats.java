/*
 * Records statistics in a request's params under "responseCode" and "interfaceType"; a null value
 * removes the key, as RequestParams.putString does.
 */
package app.auth.core;

public final class Stats {
    /** Keeps a request's interface name and response code in its params, for the log report. */
    public static final class StatsRecorder {
        public static void setResponseCode(RequestParams params, String code) {
            params.putString("responseCode", code);
        }

        public static void setInterfaceName(RequestParams params, String name) {
            params.putString("interfaceType", name);
        }
    }
}
