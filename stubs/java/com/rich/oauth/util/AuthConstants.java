/* Part of the RichAuth stand-in (see core/RichAuth): how the auth page answers a login with the agreement unchecked. */
package com.rich.oauth.util;

public final class AuthConstants {
    public static final int AUTHUNCHECKWAY_TOAST = 1;
}
