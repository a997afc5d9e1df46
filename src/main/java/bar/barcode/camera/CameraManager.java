package bar.barcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Drives the back camera for the scan screen: opens it on a surface, runs the preview with
 * autofocus and the torch, and hands single preview frames (NV21, preview size) to the
 * DecodeListener when asked for one.
 */
public class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {

    /** Delay between two autofocus runs while the preview is on. */
    private static final long FOCUS_INTERVAL_MS = 2000L;

    public interface DecodeListener {
        void onFrame(byte[] data, Size size);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    private Camera camera;
    private Size previewSize;
    private Rect surfaceFrame;
    private boolean previewing = false;
    private boolean autoFocus = false;
    private DecodeListener decodeListener;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface. A camera that is
     * already open stays open. If it cannot be opened, isOpen() stays false.
     */
    public void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics.heightPixels > metrics.widthPixels) {
                camera.setDisplayOrientation(90);
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                autoFocus = true;
            }
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = new Size(size.width, size.height);
            surfaceFrame = holder != null ? holder.getSurfaceFrame() : null;
        } catch (IOException | RuntimeException e) {
            // The camera is missing or taken by another app.
            closeCamera();
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    public boolean isFlashSupported() {
        if (camera == null) {
            return false;
        }
        List<String> flashModes = camera.getParameters().getSupportedFlashModes();
        return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void openFlashLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null || !isFlashSupported()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public void startPreview() {
        if (camera == null || previewing) {
            return;
        }
        camera.startPreview();
        previewing = true;
        focus();
    }

    public void stopPreview() {
        handler.removeCallbacks(focusTask);
        if (camera == null || !previewing) {
            return;
        }
        if (autoFocus) {
            camera.cancelAutoFocus();
        }
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        previewing = false;
    }

    public void closeCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setDecodeListener(DecodeListener listener) {
        this.decodeListener = listener;
    }

    /**
     * Asks for the next preview frame; it arrives once at DecodeListener.onFrame.
     */
    public void requestPreviewFrame() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decodeListener != null && data != null && previewSize != null) {
            decodeListener.onFrame(data, previewSize);
        }
    }

    private void focus() {
        if (camera != null && previewing && autoFocus) {
            try {
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                // Focusing failed this time; the next run tries again.
                handler.postDelayed(focusTask, FOCUS_INTERVAL_MS);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        handler.postDelayed(focusTask, FOCUS_INTERVAL_MS);
    }

    /**
     * Maps a rectangle of the view over the preview (the scan frame) to preview frame
     * coordinates. The view is taken to fill the preview surface; with the preview turned by 90
     * degrees for a portrait screen, the view's vertical axis runs along the frame's width. A
     * rectangle that maps to nothing (e.g. before layout) gives a centred square of the frame.
     */
    public Rect getPreviewFrameRect(Rect viewRect) {
        int frameWidth = previewSize.width;
        int frameHeight = previewSize.height;
        int viewWidth;
        int viewHeight;
        if (surfaceFrame != null && !surfaceFrame.isEmpty()) {
            viewWidth = surfaceFrame.width();
            viewHeight = surfaceFrame.height();
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            viewWidth = metrics.widthPixels;
            viewHeight = metrics.heightPixels;
        }
        Rect rect = new Rect();
        if (viewRect != null && !viewRect.isEmpty() && viewWidth > 0 && viewHeight > 0) {
            if (viewHeight > viewWidth && frameWidth > frameHeight) {
                rect.left = viewRect.top * frameWidth / viewHeight;
                rect.right = viewRect.bottom * frameWidth / viewHeight;
                rect.top = (viewWidth - viewRect.right) * frameHeight / viewWidth;
                rect.bottom = (viewWidth - viewRect.left) * frameHeight / viewWidth;
            } else {
                rect.left = viewRect.left * frameWidth / viewWidth;
                rect.right = viewRect.right * frameWidth / viewWidth;
                rect.top = viewRect.top * frameHeight / viewHeight;
                rect.bottom = viewRect.bottom * frameHeight / viewHeight;
            }
        }
        if (!rect.intersect(0, 0, frameWidth, frameHeight) || rect.width() < 16 || rect.height() < 16) {
            int side = Math.min(frameWidth, frameHeight) * 3 / 5;
            int left = (frameWidth - side) / 2;
            int top = (frameHeight - side) / 2;
            rect.set(left, top, left + side, top + side);
        }
        return rect;
    }
}
