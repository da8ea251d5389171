/*
 * Stand-in for the RichAuth sign-in SDK (com.rich.oauth), a one-click phone login service: only what
 * closeOauthPage needs. closeOauthPage closes the SDK's auth page; with no page shown there is nothing to close.
 */
package com.rich.oauth.core;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void closeOauthPage() {
    }
}
