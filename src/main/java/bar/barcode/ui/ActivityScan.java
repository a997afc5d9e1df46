/*
 * Runs a camera-based code scanner and hands the first decoded text back to the activity that
 * started it. onCreate binds the ZXingView and registers this activity as its delegate. onStart
 * starts the camera and spotting, onStop stops the camera and onDestroy releases the view, so
 * scanning only runs while the activity is visible. A successful decode vibrates, shows the text
 * in the title, returns it and finishes.
 */
package bar.barcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import bar.barcode.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ActivityScan extends AppCompatActivity implements QRCodeView.Delegate {
    private static final String TAG = ActivityScan.class.getSimpleName();
    private ZXingView scanView;


    /**
     * Buzzes for 200 ms to confirm a decode; it is called only from onScanQRCodeSuccess.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeOpenCameraError() {

        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        scanView = findViewById(R.id.zxingview);
        scanView.setDelegate(this);

    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        setTitle("扫描结果为：" + result);
        vibrate();

        // Callers read the decoded text from the "NAME" extra and must check for result code 2222,
        // not RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("NAME", result);
        setResult(2222, intent);

        finish();

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = scanView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // Keeps the dark-light hint in the tip at most once. It is appended only when absent, and
        // removed by cutting the tip at the hint's start, which also drops any text after it.
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                scanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                scanView.getScanBoxView().setTipText(tipText);
            }
        }
    }
}
