/*
 * Shows a scan button and a result line. When the camera permission is held, the button opens
 * ActivityCapture with where_from set to Regist; otherwise it requests the permission with request
 * code 4. The first code the capture screen returns is shown in resultText. The back key needs two
 * presses within 2000 ms to broadcast ExitApp and finish.
 */
package bar.barcode.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.util.ToastUtil;

import java.util.ArrayList;

public class MainYanShiActivity extends BaseActivity {

    @Override
    protected void setupViews() {
        setTitle("农业农村部牲畜耳标管理");
        hideClearButton();
        hideIcon();

        resultText=findViewById(R.id.resultText);
        scanButton=findViewById(R.id.scan_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission the click only requests it; the capture screen is
                // not opened on that click.
                if (ContextCompat.checkSelfPermission(MainYanShiActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(MainYanShiActivity.this,
                            new String[]{
                                    Manifest.permission.CAMERA
                            },
                            4);
                else {
                    Intent intent = new Intent(MainYanShiActivity.this, ActivityCapture.class);
                    // Request code 1 is what onActivityResult checks for.
                    intent.putExtra("where_from", "Regist");
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
    //验视扫码返回结果：
    private TextView resultText;
    private LinearLayout scanButton;

    /**
     * Starts at 0, so the first back press always shows the warning.
     */
    private long lastBackPressTime = 0;

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.show(this, "再按一次退出应用", ToastUtil.Showstate.WARNING);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitApp() {
        Intent exit = new Intent();
        exit.setAction("ExitApp");
        sendBroadcast(exit);
        super.finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 102 is handled; the result must carry a Bundle
        // extra "bundle" holding a string list "list".
        if (requestCode == 1 && resultCode == 102) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                ArrayList<String> listString = bundle.getStringArrayList("list");
                // Only the first scanned code is shown; an empty or missing list leaves the text
                // unchanged.
                if (listString != null && listString.size() > 0) {
                    resultText.setText("扫码结果："+listString.get(0));
                }
            }
        }
    }
}
