package bar.barcode.util;

import android.util.Log;

/**
 * Error-level log used by the older request and dialog code.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
