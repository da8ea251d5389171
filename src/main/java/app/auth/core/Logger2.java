package app.auth.core;

/** The auth SDK's log, kept in the app's (logging.Logger2). */
public final class Logger2 {
    public static void debug(String tag, String msg) {
        logging.Logger2.INSTANCE.log(3, null, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        logging.Logger2.INSTANCE.log(4, null, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        logging.Logger2.INSTANCE.log(6, null, tag + ": " + msg);
    }
}
