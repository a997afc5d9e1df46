// Stand-in for HMS Scan Kit's RemoteView (com.huawei.hms:scan, not served by any registry here), a
// camera device. Once resumed it reads the lines of the text file named by the system property
// barcode.device.input and delivers each line not yet delivered, in order, as one HmsScan through
// the callback on the main thread, one line every 200 ms. Pausing stops the lines not yet delivered;
// the next resume goes on from there.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RemoteView extends FrameLayout {
    private static final long STEP_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnResultCallback callback;
    // Number of lines of the input file already delivered.
    private int delivered;

    private RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        handler.removeCallbacksAndMessages(null);
        String name = System.getProperty("barcode.device.input");
        if (name == null) {
            return;
        }
        List<String> lines = readLines(name);
        for (int i = delivered; i < lines.size(); i++) {
            final int index = i;
            final String line = lines.get(i);
            handler.postDelayed(() -> deliver(index, line), (i - delivered + 1) * STEP_MILLIS);
        }
    }

    private void deliver(int index, String line) {
        delivered = index + 1;
        if (callback != null) {
            callback.onResult(new HmsScan[]{new HmsScan(line)});
        }
    }

    public void onPause() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onStop() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }

    /** The non-blank lines of the device input file; a missing file gives none (also read by ScanUtil). */
    static List<String> readLines(String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // A missing file gives no lines.
        }
        return lines;
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        // The stand-in reads the whole input; the scan area and the formats change nothing.
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
