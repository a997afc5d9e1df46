/*
 * Decodes an ear tag from the cropped greyscale frame on a background thread: the bitmap bytes are
 * checked with CodeBar.getByte, the first 400 bytes go to the ear-mark decoder, and the region
 * serial is looked up in the Region.txt asset. The ear number and place of origin are kept in
 * fields, which onPostExecute hands to the listener on the main thread; an empty result means
 * failure.
 */
package bar.barcode.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import bar.barcode.interfac.DecodeListener;
import bar.barcode.util.DecodeUtilS;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.ImageDispose;
import bar.barcode.util.TxtUtil;
import bar.barcode.util.Utils;

import com.synqe.Barcode.ImageType.EarMark;

import java.io.IOException;
import java.io.InputStream;

//此类为耳标识别逻辑运算类
public class DecodeThread extends AsyncTask<Void, Void, String> {
  /***{@link PlanarYUVLuminanceSource}*/
  private PlanarYUVLuminanceSource luminanceSource = null;
  private DecodeListener listener;
  private boolean isStop = false;
  private byte[] bytes; //截出来的byte数组
  private int byteResult; //是否抓取到图片的返回结果
  private byte[] outBytes = null; //传给算数用的byte数组
  private Context context;
  private int result;
  private String ear,homeplcae;
  private Bitmap mBitmap;
  public DecodeThread(Context context,PlanarYUVLuminanceSource luminanceSource, DecodeListener listener) {
    this.luminanceSource = luminanceSource;
    this.listener = listener;
    this.context = context;
  }

  @Override
  protected String doInBackground(Void... params) {
    mBitmap = luminanceSource.renderCroppedGreyScaleBitmap();
    ImageDispose imageDispose = new ImageDispose();
    bytes = imageDispose.saveBmp(mBitmap);
    outBytes = new byte[bytes.length];
    byteResult = CodeBar.getByte(bytes);
    // Only the first 400 bytes are copied and the rest of outBytes stays zero; a shorter bytes
    // array makes this loop throw ArrayIndexOutOfBoundsException.
    for (int i = 0;i<400;i++)//只复制前400个字节
    {
      outBytes[i] = bytes[i];
    }
    if (byteResult == 0) {
      EarMark earMark = DecodeUtilS.DECODE.getEarMark(outBytes);
      InputStream inputStream = null;
      String region = null;
      int animalType = earMark.AnimalType;
      int earMarkNumber = earMark.EarMarkNumber;
      try {
        inputStream = context.getAssets().open("Region.txt");
        region = TxtUtil.Txt(inputStream,earMark.RegionSerial,EnumChioce.NUM);
        homeplcae = TxtUtil.Txt(inputStream,earMark.RegionSerial,EnumChioce.CHINESE);
        // animalType is an int, so adding the region String makes this string concatenation, not
        // arithmetic: the animal type digits, then the region text, then the formatted ear mark
        // number.
        ear =animalType+region+ Utils.getLength(earMarkNumber);
      } catch (IOException e) {
        e.printStackTrace();
        // An unreadable asset yields an empty result, which onPostExecute reports as a failure;
        // the finally block still closes the stream.
        return "";
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }else{
      return "";
    }

    return ear;
  }

  @Override
  protected void onPostExecute(String result) {
    if (listener != null && !isStop){
      if (TextUtils.isEmpty(result)) {
        listener.onDecodeFailed(luminanceSource);
      } else  {
        //顺利解码，返回ear和homeplcae的数据
        listener.onDecodeSuccess(ear,homeplcae,luminanceSource);
      }
    }
  }

  public void cancel() {
    isStop = true;
    cancel(true);
  }
}
