/*
 * newMsgId gives a random UUID as 32 hex characters with no dashes; saveResultCode stores the code
 * under "resultCode".
 */
package app.auth.core;

import java.util.UUID;

public final class ReportHelper {
    public static String newMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void saveResultCode(RequestParams params, String code) {
        params.putString("resultCode", code);
    }
}
