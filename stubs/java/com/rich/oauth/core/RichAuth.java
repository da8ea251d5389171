/* Stand-in for RichAuth's carrier one-tap sign-in service (not served); so far only the auth page's close. */
package com.rich.oauth.core;

public final class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void closeOauthPage() {
    }
}
