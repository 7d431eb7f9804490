/*
 * Writes warnings to the Android log at warning level under one fixed tag.
 */
package logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }
}
