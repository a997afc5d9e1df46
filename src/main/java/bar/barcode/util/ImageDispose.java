package bar.barcode.util;

import android.graphics.Bitmap;

/**
 * The older name of BmpEncoder: a bitmap as 8-bit greyscale BMP file bytes.
 */
public class ImageDispose {

    public byte[] saveBmp(Bitmap bitmap) {
        return new BmpEncoder().encode(bitmap);
    }
}
