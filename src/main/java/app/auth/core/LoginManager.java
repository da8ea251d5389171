/*
 * Process-wide singleton extending RequestTimer, created on the first getInstance call with that
 * call's Context. getAuthClient builds a default AuthPageConfig from an empty AuthPageBuilder on
 * first use and returns that same object afterwards; sessionState starts as null.
 */
package app.auth.core;

import android.content.Context;

public class LoginManager extends RequestTimer {

    public static LoginManager instance;
    public SessionState sessionState = null;
    public AuthPageConfig authClient;

    public AuthPageConfig getAuthClient() {
        if (authClient == null) {
            AuthPageConfig.AuthPageBuilder builder = new AuthPageConfig.AuthPageBuilder();
            authClient = new AuthPageConfig(builder);
        }
        return authClient;
    }

    public LoginManager(Context context) {
        super(context);
    }

    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context);
                }
            }
        }
        return instance;
    }
}
