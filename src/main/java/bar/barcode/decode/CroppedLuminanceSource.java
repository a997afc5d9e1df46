/*
 * Presents a rectangular window of a larger frame buffer as a luminance source, one byte per
 * pixel, without copying the frame. The constructor checks that the window fits. getRow copies one
 * window row out of the shared buffer. toBitmap builds an opaque grey bitmap of the whole window.
 * Row y of the window starts at index (y + top) * frameWidth + left, because rows in the buffer
 * are frame.width bytes apart.
 */
package bar.barcode.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import bar.barcode.camera.Size;

public class CroppedLuminanceSource extends SizedLuminanceSource {

    private byte[] pixels;
    private Size frame;
    private Rect cropRect;

    /**
     * Construct with specific values
     *
     * @param pixels   pixels data of this source
     * @param inSize   size of the full frame
     * @param cropRect the rectangle of the clipped data
     */
    public CroppedLuminanceSource(byte[] pixels, Size inSize, Rect cropRect) {
        super(cropRect.width(), cropRect.height());
        // Rejects a rectangle whose right or bottom edge passes the frame, e.g. left 100 and width
        // 600 on a 640-wide frame gives 700 > 640.
        if (cropRect.left + cropRect.width() > inSize.width || cropRect.top + cropRect.height() > inSize.height) {
            throw new IllegalArgumentException(
                    "Crop rectangle does not fit within image data.");
        }
        // The caller's buffer is kept by reference, so later writes to that array change what
        // getRow and toBitmap return.
        this.pixels = pixels;
        this.frame = inSize;
        this.cropRect = cropRect;
    }


    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= this.getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = this.getWidth();
        // Reuses the caller's array when it holds at least width bytes; bytes past width are left
        // untouched.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Example: top 10, left 20, frame width 640, y 2 gives (2 + 10) * 640 + 20 = 7700.
        int offset = (y + cropRect.top) * frame.width + cropRect.left;
        System.arraycopy(pixels, offset, row, 0, width);
        return row;
    }

    /**
     * @return greyscale bitmap of the cropped region
     */
    public Bitmap toBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] greyPixels = new int[width * height];
        byte[] yuv = this.pixels;
        int inputOffset = this.cropRect.top * frame.width + this.cropRect.left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                if (yuv != null) {
                    int grey = yuv[inputOffset + x] & 255;
                    // grey * 65793 puts the same byte in the low three bytes (0x80 becomes
                    // 0x808080), and OR with -16777216 sets the top byte so the pixel is opaque.
                    greyPixels[outputOffset + x] = -16777216 | grey * 65793;
                }
            }
            // Steps by the full frame width, not the crop width, to reach the same left edge on
            // the next frame row.
            inputOffset += frame.width;
        }
        // RGB_565 keeps 5/6/5 bits per channel and no alpha, so setPixels reduces the grey values'
        // precision.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(greyPixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
