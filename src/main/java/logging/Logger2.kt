/*
 * Writes formatted messages under one fixed tag.
 */
package logging

import android.util.Log

/** The app's logger (priority as android.util.Log's); every logger name in the app points here. */
object Logger2 {
    fun log(priority: Int, throwable: Throwable?, message: String, vararg args: Any?) {
        // Formats only when arguments are given, so a lone message holding a literal % prints as
        // is.
        val text = if (args.isEmpty()) message else String.format(message, *args)
        // The stack trace is appended on its own line when present.
        Log.println(priority, "Security", if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }
}
