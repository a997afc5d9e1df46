// Stand-in for the vendor SDK's Logger (common.util.log.core, not served by any registry here):
// printf-style logging to android.util.Log.
package common.util.log.core;

import android.util.Log;

public class Logger {
    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
