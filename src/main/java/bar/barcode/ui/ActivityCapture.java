/*
 * Runs a camera barcode scanner for ear-tag numbers. The surface callbacks open and close the
 * camera. Each preview frame is cropped to the on-screen scan frame and handed to a DecodeTask,
 * whose callbacks either ask for the next frame or handle the decoded text. The where_from extra
 * picks the mode: for CommonInfo the first result is returned at once under result code 101.
 * Otherwise results are gathered into earList until the count label is tapped, which returns the
 * list and the last place under resultCode.
 */
package bar.barcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bar.barcode.R;
import bar.barcode.callback.DecodeCallback;
import bar.barcode.camera.CameraManager;
import bar.barcode.camera.Size;
import bar.barcode.decode.CroppedLuminanceSource;
import bar.barcode.decode.DecodeTask;
import bar.barcode.decode.SizedLuminanceSource;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;
import bar.barcode.view.CaptureView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCapture extends Activity implements View.OnClickListener, SurfaceHolder.Callback, DecodeCallback, CameraManager.DecodeListener {

    private SurfaceView surfaceView;//预览视图
    private CaptureView captureView;//定制的扫描视图
    private ImageButton btnBack;//返回
    /**
     * Scan-frame rectangle in preview-frame coordinates; computed once on the first frame and
     * reused for every later crop.
     */
    private Rect frameRect = null;//框矩形
    /**
     * Latest decode task, kept so it can be cancelled when the surface goes away or the list is
     * returned.
     */
    private DecodeTask decodeTask;//解码任务
    private CroppedLuminanceSource frameData;//框图像数据

    /**
     * While false, initCamera requests a preview frame after setting the decode listener;
     * onFailure resets it to false.
     */
    private boolean previewPaused = false;
    /**
     * Guards initCamera so it runs once per surface; surfaceDestroyed clears it so a recreated
     * surface reopens the camera.
     */
    private boolean surfaceReady = false;

    private CameraManager cameraManager;
    private CheckBox flashCb;
    private LinearLayout registLayout;
    private TextView rescanButton;
    private TextView countText;


    /**
     * Scanned ear numbers in scan order, without duplicates and all sharing the first character of
     * the first entry; handed back to the caller when the count label is tapped.
     */
    private ArrayList<String> earList = new ArrayList<>();
    /**
     * Result code used when returning the collected list; the single-scan path uses 101 instead.
     */
    private int resultCode = 102;
    /**
     * True when opened with where_from CommonInfo, in which case the first decoded result ends the
     * activity.
     */
    private boolean fromCommonInfo = false;

    private void initCamera(SurfaceHolder surfaceHolder) {
        cameraManager.openCamera(surfaceHolder);
        // Opening can fail, so isOpen is checked before any preview call; on failure the activity
        // shows a tip and closes.
        if (!cameraManager.isOpen()) {
            Toast.makeText(this, R.string.tip_front_camera_err, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The flash box stays disabled from onCreate unless the opened camera reports flash
        // support.
        boolean hasFlash = cameraManager.isFlashSupported();
        if (hasFlash) {
            flashCb.setEnabled(true);
        }
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame();
        cameraManager.setDecodeListener(this);
        if (!previewPaused) {
            cameraManager.requestPreviewFrame();
        }
    }


    private void toggleFlash(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cameraManager.openFlashLight();
        } else {
            cameraManager.closeFlashLight();
        }
    }


    @Override
    public void onResult(String result, String place, SizedLuminanceSource source) {
        // Keep the place from the latest result; it is returned with the list when the count label
        // is tapped.
        homePlace = place;
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        //这里处理扫描结果，ok


        if (!fromCommonInfo) {
            if (!TextUtils.isEmpty(result)) {
                if (earList != null) {
                    // An empty list takes any code, which fixes the first character for the rest
                    // of the session.
                    if (earList.size() == 0) {
                        earList.add(result);
                    } else {
                        // A code is kept only if its first character matches the first stored
                        // code's, so with [A123] the code A456 is added while B789 is dropped with
                        // no message; stored entries are never empty, so substring(0, 1) on them
                        // cannot fail.
                        if (result.substring(0, 1).equals(earList.get(0).substring(0, 1))) {
                            // Duplicates get a warning toast and are not added again.
                            if (!earList.contains(result)) {
                                earList.add(result);
                                ScanLog.log("list_ear", joinEarNumbers(earList));
                            } else {
                                ToastUtil.show(ActivityCapture.this, "该耳标号已扫描", ToastUtil.Showstate.WARNING);
                            }
                        }
                    }
                }
            }

            // The count label doubles as the finish button, so it only appears once at least one
            // code is held; with two codes it reads 完成 (2).
            if (earList.size() > 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(buildCountText(earList.size()));
            }
            // Restarts the camera and preview so scanning continues after each result.
            initCamera(surfaceView.getHolder());
        } else {
            // Single-scan mode returns just this code under result code 101 and closes.
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(101, intent);
            ScanLog.log("扫码ear:", result);
            finish();

        }
    }

    /**
     * 解码失败回调，继续扫描
     *
     * @param source
     */
    @Override
    public void onFailure(SizedLuminanceSource source) {
        boolean cropSource = source instanceof CroppedLuminanceSource;
        // A failed decode just asks for the next preview frame, keeping the frame, decode,
        // callback loop running.
        cameraManager.requestPreviewFrame();
        previewPaused = false;

    }

    /**
     * 相机帧回调，开始解码
     *
     * @param data
     * @param size
     */
    @Override
    public void onFrame(byte[] data, Size size) {
        //需知道frame的大小，因此在获取第一帧时开始解码
        if (null == frameRect) {
            // The camera manager maps the view's frame rect into preview coordinates once; later
            // frames reuse it.
            frameRect = cameraManager.getPreviewFrameRect(captureView.getFrameRect());
        }
        // Each frame gets a fresh cropped source and a new DecodeTask, whose outcome comes back
        // through onResult or onFailure.
        frameData = new CroppedLuminanceSource(data, size, frameRect);

        decodeTask = new DecodeTask(ActivityCapture.this, frameData, this);
        decodeTask.execute();
    }


    /**
     * Builds the count label as a fixed word followed by the count in parentheses, so 3 renders as
     * 完成 (3) with the count in a second colour.
     */
    public Spanned buildCountText(int count) {
        return Html.fromHtml("<font color='#563d40'  size='5'>完成</font>" + "&nbsp" + "<font color='#a7002b'>" + "(" + String.valueOf(count) + ")" + "&nbsp" + "</font>");
    }


    /**
     * Joins entries with commas and no spaces, so [A1, A2] gives A1,A2; an empty list gives an
     * empty string and a null list gives null.
     */
    public String joinEarNumbers(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true; //default is true
        for (String ear : list) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }
            builder.append(ear);
        }
        return builder.toString();
    }


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        cameraManager = new CameraManager(this);
        registLayout = findViewById(R.id.registLayout);


        rescanButton = findViewById(R.id.rescanBtn);
        rescanButton.setVisibility(View.GONE);
        countText = findViewById(R.id.countText);
        surfaceView = findViewById(R.id.capture_preview);
        captureView = findViewById(R.id.capture_container);

        btnBack = findViewById(R.id.btn_back);
        flashCb = findViewById(R.id.flashCb);
        flashCb.bringToFront();
        flashCb.setOnCheckedChangeListener((buttonView, isChecked) -> toggleFlash(buttonView, isChecked));
        // Disabled until initCamera confirms the camera has a flash.
        flashCb.setEnabled(false);

        btnBack.setOnClickListener(this);
        cameraManager.setDecodeListener(this);
        // Camera start is driven by the surface callbacks, not by onCreate or onResume.
        surfaceView.getHolder().addCallback(this);
        rescanButton.setOnClickListener(this);
        countText.setVisibility(View.GONE);
        countText.setOnClickListener(this);
        // The caller must supply where_from; values other than CommonInfo and Regist leave gather
        // mode on and registLayout at its layout default.
        String whereFrom = getIntent().getStringExtra("where_from");
        if (whereFrom.equals("CommonInfo")) {
            registLayout.setVisibility(View.GONE);
            fromCommonInfo = true;
        } else if (whereFrom.equals("Regist")) {
            registLayout.setVisibility(View.VISIBLE);
            fromCommonInfo = false;
        }


    }


    /**
     * Place from the most recent decode result, empty until the first one arrives.
     */
    String homePlace = "";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            // Reopens the camera through initCamera without checking surfaceReady.
            case R.id.rescanBtn:
                initCamera(surfaceView.getHolder());
                break;
            // Returns the bundle with home_place and the list under resultCode, cancelling any
            // running decode before finishing.
            case R.id.countText:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("home_place", homePlace);
                bundle.putStringArrayList("list", earList);
                intent.putExtra("bundle", bundle);
                setResult(resultCode, intent);
                if (decodeTask != null) {
                    decodeTask.cancelDecode();
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //返回键按下
        switch (keyCode) {
            // Back closes without setting a result, so collected codes are not returned.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stop the preview, cancel the in-flight decode, then release the camera; clearing
        // surfaceReady lets the next surfaceCreated reopen it.
        cameraManager.stopPreview();
        if (decodeTask != null) {
            decodeTask.cancelDecode();
        }
        surfaceReady = false;
        cameraManager.closeCamera();


    }


}
