/*
 * Runs one decode attempt off the main thread. The cropped source is rendered to a grey bitmap,
 * BMP-encoded, and passed to the native CodeBar.getByte. A zero result leads to reading an ear tag
 * from the leading bytes and looking up its region in the Region.txt asset. The result string
 * returns on the main thread to DecodeCallback as onResult or onFailure, unless cancelDecode ran
 * first.
 */
package bar.barcode.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import bar.barcode.callback.DecodeCallback;
import bar.barcode.util.BmpEncoder;
import bar.barcode.util.DecodeUtilS;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.RegionLoader;
import bar.barcode.util.ViewUtil;

import com.synqe.Barcode.ImageType.EarTag;

import java.io.IOException;
import java.io.InputStream;

public class DecodeTask extends AsyncTask<Void, Void, String> {
    private CroppedLuminanceSource source;
    private DecodeCallback callback;
    private Context context;
    private byte[] frameData;
    private int decodeResult;
    private byte[] headerData = null;

    private Bitmap bitmap;

    private String resultText;
    private String chineseText;

    private boolean cancelled = false;

    public DecodeTask(Context context, CroppedLuminanceSource source, DecodeCallback callback) {

        this.source = source;
        this.callback = callback;
        this.context = context;
    }

    /**
     * The flag is set before cancel(true) so that onPostExecute reports nothing for this task if
     * it still runs.
     */
    public void cancelDecode() {
        cancelled = true;
        cancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected String doInBackground(Void... voids) {

        bitmap = source.toBitmap();
        BmpEncoder bmpEncoder = new BmpEncoder();
        frameData = bmpEncoder.encode(bitmap);
        headerData = new byte[frameData.length];
        // The native routine receives the whole encoded image, and only a return of 0 leads on to
        // ear tag decoding.
        decodeResult = CodeBar.getByte(frameData);
        // only the first 400 bytes are handed to the ear tag decoder
        for (int i = 0; i < 400; i++) {
            headerData[i] = frameData[i];
        }

        if (decodeResult == 0) {
            EarTag ear = DecodeUtilS.DECODE.getEar(headerData);
            int prefix = ear.prefix;
            int serial = ear.serial;
            // try-with-resources closes the asset stream; an IOException returns "", which
            // onPostExecute turns into onFailure.
            try (InputStream in = context.getAssets().open("Region.txt")) {
                String area = RegionLoader.lookupRegion(in, ear.regionCode, EnumChioce.NUM);
                chineseText = RegionLoader.lookupRegion(in, ear.regionCode, EnumChioce.CHINESE);
                // int plus String concatenates, so prefix 3 and area "1101" give "31101", followed
                // by the padded serial.
                resultText = prefix + area
                        + ViewUtil.padToEightDigits(serial);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }

            return resultText;
        } else {
            return "";

        }
    }

    @Override
    protected void onPostExecute(String rawResult) {
        if (callback != null) {
            if (!cancelled) {
                // An empty string marks failure. On success onResult receives the resultText and
                // chineseText fields set in doInBackground, not rawResult itself.
                if (TextUtils.isEmpty(rawResult)) {
                    callback.onFailure(source);
                } else {
                    callback.onResult(resultText, chineseText, source);
                }
            }
        }
    }
}
