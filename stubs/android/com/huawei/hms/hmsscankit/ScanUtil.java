// Stand-in for HMS Scan Kit's ScanUtil (com.huawei.hms:scan, not served by any registry here).
// decodeWithBitmap is the album pick of a device: it does not look at the picture but returns the
// next unread line of the text file named by the system property barcode.device.input as one
// HmsScan, or an empty array when there is none.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.List;

public class ScanUtil {
    private static String inputName;
    private static int nextLine;

    public static synchronized HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        String name = System.getProperty("barcode.device.input");
        if (name == null) {
            return new HmsScan[0];
        }
        // Another input file starts again from its first line.
        if (!name.equals(inputName)) {
            inputName = name;
            nextLine = 0;
        }
        List<String> lines = RemoteView.readLines(name);
        if (nextLine >= lines.size()) {
            return new HmsScan[0];
        }
        return new HmsScan[]{new HmsScan(lines.get(nextLine++))};
    }
}
