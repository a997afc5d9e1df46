// Stand-in for the vendor device library's IxrivanLog (com.ixrivan.lib.diagnostics, not served by
// any registry here): printf-style logging to android.util.Log.
package com.ixrivan.lib.diagnostics;

import android.util.Log;

public class IxrivanLog {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, text(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, text(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, text(format, args));
    }

    public static void e(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, text(format, args), throwable);
    }

    // Without arguments the text is logged as it is, so a '%' in it does no harm.
    private static String text(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
