/*
 * Renders the cropped greyscale frame from the luminance source to bitmap bytes on a background
 * thread, and when CodeBar.getByte returns 0 logs the package-or-box decode of the first 256
 * bytes. The listener is notified on the main thread in onPostExecute unless cancel() was called
 * first.
 */
package bar.barcode.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import bar.barcode.interfac.DecodeListener;
import bar.barcode.util.DecodeUtilS;
import bar.barcode.util.ImageDispose;
import bar.barcode.util.LogUtils;

//此类为耳标识别逻辑运算类
public class DecodePackageOrBoxThread extends AsyncTask<Void, Void, String> {

	/***{@link PlanarYUVLuminanceSource}*/
	private PlanarYUVLuminanceSource luminanceSource = null;
	private DecodeListener listener;
	private boolean isStop = false;
	private byte[] bytes; //截出来的byte数组
	private int byteResult; //是否抓取到图片的返回结果
	private byte[] outBytes = null; //传给算数用的byte数组
	private Context context;
	private Bitmap mBitmap;

	public DecodePackageOrBoxThread(Context context,PlanarYUVLuminanceSource luminanceSource, DecodeListener listener) {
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
	    // Only indices 0 to 255 are filled and the rest of outBytes stays zero; bytes must hold at
	    // least 256 entries or this loop throws ArrayIndexOutOfBoundsException.
	    for (int i = 0;i<256;i++)//只复制前256个字节
	    {
		    outBytes[i] = bytes[i];
	    }
        if (byteResult == 0) {
	        LogUtils.e("packgeBox",DecodeUtilS.DECODE.getPackageOrBox(outBytes)+"");
        }
	    return "";
    }

    @Override
    protected void onPostExecute(String result) {
      if (listener != null && !isStop){
        if (TextUtils.isEmpty(result)) {
          listener.onDecodeFailed(luminanceSource);
        } else  {
          //顺利解码
          listener.onDecodeSuccess("","",luminanceSource);
        }
      }
    }

    /**
     * Setting isStop before cancel(true) keeps onPostExecute from calling the listener.
     */
    public void cancel() {
        isStop = true;
        cancel(true);
    }
}
