package bar.barcode.util;

import android.util.Log;

/**
 * Debug log of the scan and request flow.
 */
public class ScanLog {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
