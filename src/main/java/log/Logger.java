/*
 * Passes errors to Log.e only while enabled is set, which is off by default.
 */
package log;

import android.util.Log;

public final class Logger {
    public static boolean enabled;

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
