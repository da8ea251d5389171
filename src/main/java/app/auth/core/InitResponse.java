/*
 * Plain data holder for the initialize answer; info holds one AppInfo2 per carrier, and
 * serviceType tells them apart.
 */
package app.auth.core;

import java.util.List;

/** The rapid-auth server's answer to initialize: status, message and the app's settings for each carrier. */
public class InitResponse {
    public String status;
    public String msg;
    public List<AppInfo2> info;

    /** An app's id, secret and RSA key at one carrier (serviceType). */
    public static class AppInfo2 {
        public String appId;
        public String appSecret;
        public String rsaKey;
        /**
         * This is 0 when nothing sets it.
         */
        public int serviceType;
    }
}
