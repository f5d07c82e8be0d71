/*
 * Static wrappers over android.util.Log. error and warn pass tag, message and throwable unchanged
 * to Log.e and Log.w, so the caller chooses the tag, while log takes no tag parameter.
 */
package util;

import android.util.Log;

/** Writes to the platform log. */
public final class Logger {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /** Logs a debug message under the tag "Logger". */
    public static void log(String message) {
        Log.d("Logger", message);
    }
}
