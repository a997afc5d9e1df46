package bar.barcode.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import bar.barcode.camera.Size;

/**
 * Crops a YUV preview frame (NV21 or any planar YUV with the luminance plane first) to the Y
 * bytes inside cropRect.
 */
public class PlanarYUVLuminanceSource extends Lumin {

    private final byte[] yuvData;
    private final Size dataSize;
    private final Rect cropRect;

    /**
     * @param yuvData  the preview frame
     * @param dataSize size of the full frame
     * @param cropRect the rectangle to keep
     */
    public PlanarYUVLuminanceSource(byte[] yuvData, Size dataSize, Rect cropRect) {
        super(cropRect.width(), cropRect.height());
        this.yuvData = yuvData;
        this.dataSize = dataSize;
        this.cropRect = cropRect;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        int offset = (y + cropRect.top) * dataSize.width + cropRect.left;
        System.arraycopy(yuvData, offset, row, 0, width);
        return row;
    }

    @Override
    public Bitmap renderCroppedGreyScaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        byte[] row = new byte[width];
        for (int y = 0; y < height; y++) {
            row = getRow(y, row);
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int grey = row[x] & 0xff;
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
