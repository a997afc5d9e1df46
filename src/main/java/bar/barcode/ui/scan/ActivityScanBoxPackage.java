/*
 * Shared base screen for scanning box and package codes with the camera or from a gallery photo,
 * with the accepted codes shown in a list. Camera frames and decoded photos both go through
 * handleScanResults, ScanResultHandler and handleScanCode. handleScanCode drops codes already in
 * scannedCodes, stores the new one in pendingCode and hands it to the subclass's onScanResult.
 * Subclasses set scanBusy while a lookup runs, set currentCode and call addScannedCode to commit
 * the pair, and startResetTimer clears scanBusy two seconds later. scannedCodes holds raw scan
 * strings for the duplicate check, while scannedLabels holds the display labels behind the list
 * adapter.
 */
package bar.barcode.ui.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bar.barcode.App;
import bar.barcode.R;
import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.ScanResultHandler;
import bar.barcode.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public abstract class ActivityScanBoxPackage extends AppCompatActivity {
    /**
     * Tags the gallery pick request so onActivityResult can tell its result from any other.
     */
    private static final int REQUEST_CODE_PHOTO = 2048;

    private LoadingView loadingView;
    private RemoteView remoteView;
    private FrameLayout scanContainer;
    private int screenWidth, screenHeight;
    private ImageView backButton, albumButton;
    private RelativeLayout resultLayout;
    protected TextView countView;
    private BaseQuickAdapter<String, BaseViewHolder> scannedAdapter;

    /**
     * Raw scanned strings, used only for the duplicate check; entries line up with scannedLabels
     * because both are added and cleared together.
     */
    protected final List<String> scannedCodes = new ArrayList<>();
    /**
     * The adapter is built directly on this list, so any change must be followed by
     * notifyDataSetChanged.
     */
    protected final List<String> scannedLabels = new ArrayList<>();

    // 当前扫描的箱号或包号，加入列表显示
    protected String currentCode;
    // 待确认的扫描值
    private String pendingCode;

    // 防止重复扫描标志位
    protected boolean scanBusy;
    /**
     * Each startResetTimer call overwrites this, so onDestroy can cancel only the most recent
     * timer.
     */
    private Subscription resetSubscription;

    protected Button submitButton;
    protected TextView titleView;//标题

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_box_package);
        loadingView = findViewById(R.id.loading_view);
        resultLayout = findViewById(R.id.result_layout);
        countView = findViewById(R.id.tv_count_number);
        submitButton = findViewById(R.id.btnSubmit);
        RecyclerView recycleView = findViewById(R.id.scan_result);
        titleView = findViewById(R.id.header_title);
        initScanner(savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(scannedAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_scan_result, scannedLabels) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text_scan_result, item);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner view is sent every lifecycle event the activity receives, from onCreate in
        // initScanner through start, resume, pause and stop to destroy here.
        remoteView.onDestroy();
        if (resetSubscription != null && !resetSubscription.isUnsubscribed())
            resetSubscription.unsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for any other request.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_PHOTO) {
            return;
        }
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            // Decodes the picked image in photo mode and sends the result down the same path as
            // camera frames; openAlbum has already refused to start while scanBusy is set.
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap,
                    new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            handleScanResults(hmsScans);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, "图片加载失败", ToastUtil.Showstate.WARNING);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    protected void addScannedCode() {
        // pendingCode is null only before the first scan; otherwise it holds the last code handed
        // to onScanResult, and it is paired with currentCode as the label.
        if (pendingCode != null) {
            scannedCodes.add(pendingCode);
            scannedLabels.add(currentCode);
        }
        // Posted to the UI thread because subclasses call this from network response callbacks.
        runOnUiThread(this::refreshScannedList);
    }

    private void refreshScannedList() {
        int size = scannedLabels.size();
        // The result panel is shown once the list has entries and hidden again only by clearScans.
        if (size > 0) {
            resultLayout.setVisibility(View.VISIBLE);
        }
        countView.setText(String.format("已扫数量%d个", size));
        scannedAdapter.notifyDataSetChanged();
        ToastUtil.show(this, "扫码添加成功", ToastUtil.Showstate.RIGHT);
    }

    /**
     * Subclasses that keep their own per-scan state must call through so the shared lists, adapter
     * and count are reset too.
     */
    @CallSuper
    protected void clearScans() {
        scannedCodes.clear();
        scannedLabels.clear();
        scannedAdapter.notifyDataSetChanged();
        countView.setText("已扫数量0个");
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * 防止重复请求标志位重置定时器
     */
    protected void startResetTimer() {
        // A one-shot two-second timer on the io scheduler clears scanBusy. For example, a response
        // at t re-enables scanning at t plus two seconds.
        resetSubscription = Observable
                .timer(2, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .subscribe(this::resetScanBusy);
    }

    private void resetScanBusy(Long aLong) {
        scanBusy = false;
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoading(R.drawable.goose, R.string.loading_text);
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    protected abstract String duplicateScanMessage();

    protected abstract void onScanResult(String scanString, BoxScanBean scanBox, PackageScanBean scanPackage);

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 初始化扫码界面
     */
    private void initScanner(Bundle savedInstanceState) {
        scanContainer = findViewById(R.id.rim);
        //设置扫描区域
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        int cropSize = 240;
        int cropSizeDensitySize = (int) (density * cropSize);
        rect.left = screenWidth / 2 - cropSizeDensitySize / 2;
        rect.right = screenWidth / 2 + cropSizeDensitySize / 2;
        rect.top = screenHeight / 2 - cropSizeDensitySize / 2;
        rect.bottom = screenHeight / 2 + cropSizeDensitySize / 2;
        //初始化扫码模块
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).
                setFormat(0).build();
        remoteView.setOnResultCallback(new OnResultCallback() {
            //扫码结果回调
            @Override
            public void onResult(HmsScan[] result) {
                // Frames that arrive while a lookup or dialog holds scanBusy are dropped.
                if (scanBusy) {
                    return;
                }
                handleScanResults(result);
            }
        });
        //处理 activity 的生命周期
        remoteView.onCreate(savedInstanceState);
        //添加扫码视图
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scanContainer.addView(remoteView, params);
        setupBackButton();
        setupAlbumButton();
    }

    /**
     * 处理返回的二维码结果
     *
     * @param result 二维码结果
     */
    private void handleScanResults(HmsScan[] result) {
        // Only the first result is used, and only if its original value is not empty.
        if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            ScanResultHandler.getInstance().handleScan(result[0], this::handleScanCode);
        }
    }

    private void handleScanCode(String code, BoxScanBean box, PackageScanBean pkg) {
        // Only committed codes count as duplicates; a code whose lookup is still running is kept
        // out by scanBusy instead.
        if (scannedCodes.contains(code)) {
            ToastUtil.show(App.getContext(), duplicateScanMessage(), ToastUtil.Showstate.WARNING);
            return;
        }
        // Stored before the subclass runs, so a later addScannedCode commits this code.
        pendingCode = code;
        onScanResult(code, box, pkg);
    }

    /**
     * 后退键
     */
    private void setupBackButton() {
        backButton = findViewById(R.id.back_icon);
        backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * 照片扫描
     */
    private void setupAlbumButton() {
        albumButton = findViewById(R.id.btnAlbum);
        albumButton.setOnClickListener(this::openAlbum);
    }

    private void openAlbum(View view) {
        // The gallery cannot be opened while a lookup holds scanBusy.
        if (scanBusy) return;
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
    }

    protected AlertDialog showScannedDialog(String title) {
        StringBuilder sb = new StringBuilder();
        for (String code : scannedLabels) {
            sb.append(code).append("\n");
        }
        // Drops the trailing newline; an empty list gives an empty message.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return new AlertDialog.Builder(this)
                .setMessage(sb.toString())
                .setTitle(title)
                .setPositiveButton("确定", this::onAlertConfirmed)
                .show();
    }

    private void onAlertConfirmed(DialogInterface dialog, int which) {
        // Confirming the summary dialog is what re-enables scanning after a successful submit.
        scanBusy = false;
        dialog.dismiss();
    }
}
