// Stand-in for the vendor device library's AppLog (base.common.util.log, not served by any
// registry here): printf-style logging to android.util.Log.
package base.common.util.log;

import android.util.Log;

public class AppLog {
    public static void trace(String tag, String format, Object... args) {
        Log.v(tag, text(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, text(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, text(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, text(format, args));
    }

    public static void errorMessage(String tag, String format, Object... args) {
        Log.e(tag, text(format, args));
    }

    public static void exception(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, text(format, args), throwable);
    }

    // Without arguments the text is logged as it is, so a '%' in it does no harm.
    private static String text(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
