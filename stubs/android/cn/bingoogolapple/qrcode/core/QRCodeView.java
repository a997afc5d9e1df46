// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple:bga-qrcode-core, not served by any
// registry here), a camera device. startSpotAndShowRect() reads the first line of the text file
// named by the system property barcode.device.input and reports it through
// Delegate.onScanQRCodeSuccess on the main thread; with no such property or file the camera
// cannot open and Delegate.onScanQRCodeOpenCameraError is called instead.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class QRCodeView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
    }

    public void startSpotAndShowRect() {
        handler.removeCallbacksAndMessages(null);
        String name = System.getProperty("barcode.device.input");
        if (name == null || !new File(name).isFile()) {
            handler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            });
            return;
        }
        final String result = readFirstLine(name);
        if (result == null) {
            return;
        }
        handler.post(() -> {
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        });
    }

    public void stopCamera() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private static String readFirstLine(String name) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    return line;
                }
            }
        } catch (IOException e) {
            // An unreadable file shows the camera nothing.
        }
        return null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
