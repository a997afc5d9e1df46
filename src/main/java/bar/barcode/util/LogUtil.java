package bar.barcode.util;

import android.util.Log;

/**
 * Debug log, the name one screen still uses.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
