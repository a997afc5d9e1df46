package bar.barcode.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Encodes a bitmap as the bytes of an 8-bit greyscale BMP file: 14-byte file header, 40-byte
 * info header, a 256-entry grey palette, then the luminance rows bottom-up, each padded to
 * 4 bytes.
 */
public class BmpEncoder {

    private static final int HEADER_SIZE = 14 + 40 + 256 * 4;

    public byte[] encode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = (width + 3) & ~3;
        int imageSize = rowSize * height;
        byte[] bmp = new byte[HEADER_SIZE + imageSize];

        // file header
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, HEADER_SIZE);
        // info header
        putInt(bmp, 14, 40);
        putInt(bmp, 18, width);
        putInt(bmp, 22, height);
        putShort(bmp, 26, 1);
        putShort(bmp, 28, 8);
        putInt(bmp, 34, imageSize);
        putInt(bmp, 38, 2835);
        putInt(bmp, 42, 2835);
        putInt(bmp, 46, 256);
        // grey palette
        for (int i = 0; i < 256; i++) {
            int p = 54 + i * 4;
            bmp[p] = (byte) i;
            bmp[p + 1] = (byte) i;
            bmp[p + 2] = (byte) i;
        }
        // pixels, bottom row first
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            int row = HEADER_SIZE + (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                bmp[row + x] = (byte) grey;
            }
        }
        return bmp;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
