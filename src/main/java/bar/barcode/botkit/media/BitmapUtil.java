/*
 * Decodes images at a reduced size with their EXIF orientation applied, writes them back
 * compressed, and converts dp to pixels. decodeSampledBitmap reads the image bounds first, picks a
 * power-of-two sample size, decodes, then rotates; compressAndSave builds on it. The density that
 * dpToPx uses is static and stays 0 until initDensity is called, so every result is 0 before then.
 */
package bar.barcode.botkit.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static float density;

    /**
     * Halves both sides until each fits the requested bounds, doubling the factor each time. For
     * example, a 4000x3000 image with bounds of 1000x1000 halves twice to 1000x750, giving 4.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        while (height > requiredHeight || width > requiredWidth) {
            height /= 2;
            width /= 2;
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static File compressAndSave(File original, int requiredWidth, int requiredHeight, Bitmap.CompressFormat compressFormat, int quality, String destFile) throws IOException {
        File dir = new File(destFile).getParentFile();
        if (!dir.exists()) {
            dir.mkdirs(); //尝试建文件夹
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            decodeSampledBitmap(original, requiredWidth, requiredHeight).compress(compressFormat, quality, fos);
        } catch (Throwable th) {
            if (fos != null) {
                fos.flush();
                fos.close();
            }

            throw th;
        }

        fos.flush();
        fos.close();

        return new File(destFile);
    }

    public static Bitmap decodeSampledBitmap(File imageFile, int requiredWidth, int requiredHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated; calculateSampleSize needs just these.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        options.inSampleSize = calculateSampleSize(options, requiredWidth, requiredHeight);
        options.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bm == null) {
            throw new IOException("Unable to decode image: " + imageFile.getAbsolutePath());
        }
        // rotate image according to its orientation info
        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }

        // When no rotation tag matches, the matrix stays the identity; for 90 or 270 degrees, the
        // width and height of the result swap.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f); //乘以缩放因子，即像素密度比，四舍五入取整
    }

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;  //获取屏幕信息，取出像素密度比
    }
}
