/*
 * Forwards the auth SDK's log lines to the app-wide logging.Logger2 at debug, info or error level,
 * with each message prefixed by its tag and a colon.
 */
package app.auth.core;

import android.util.Log;

/** The auth SDK's log, kept in the app's (logging.Logger2). */
public final class Logger2 {
    public static void debug(String tag, String msg) {
        // The throwable argument is null, so only the text is logged.
        logging.Logger2.INSTANCE.log(Log.DEBUG, null, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        logging.Logger2.INSTANCE.log(Log.INFO, null, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        logging.Logger2.INSTANCE.log(Log.ERROR, null, tag + ": " + msg);
    }
}
