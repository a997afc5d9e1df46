/*
 * Collects a batch of box codes or package codes for a first-level issue and submits them through
 * ProvideFirstDialog. Until the first code is committed, each scan decides boxMode; after that,
 * scans of the other kind are refused with a warning. Each accepted scan builds a ProvideInfo in
 * currentProvide and queries box or package details. A non-empty response fills in the provider
 * and apply ids, appends the record to provides and commits the code to the base class's lists,
 * while an empty response only shows a warning. provides is cleared together with the scanned
 * lists so the records and the displayed codes stay in step.
 */
package bar.barcode.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import bar.barcode.cache.AccountCache;
import bar.barcode.callback.StringErrorCallback;
import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.EarMarkBoxInfo;
import bar.barcode.entry.EarMarkPackageInfo;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.nav.ErrorMessages;
import bar.barcode.ui.vaccine.ProvideFirstDialog;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 箱包一次发放扫码
 */
public class ActivityFirstSendScan extends ActivityScanBoxPackage{
    /**
     * Read from the start intent and passed on to the submit dialog.
     */
    private String animalType;
    /**
     * Parsed from the scanned box's task number and used only in the box query.
     */
    private int taskNo;
    /**
     * Record for the scan whose lookup is in flight; each new scan replaces it, and the response
     * callbacks fill it in and add it to provides.
     */
    private ProvideInfo currentProvide;
    private final List<ProvideInfo> provides=new ArrayList<>();
    /**
     * True when the batch holds box codes, false for package codes; it also picks the wording of
     * the messages and the type flag sent on submit.
     */
    private boolean boxMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("箱包一次发放扫码");
        Intent intent = getIntent();
        // The starting intent must carry a Bundle under "bundle"; without it getString is called
        // on null and onCreate throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        animalType = bundle.getString("animal_type");
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void clearScans(){
        // Clears provides before the base class empties scannedCodes, so both are empty together
        // and the next scan can choose a new mode.
        provides.clear();
        super.clearScans();
    }

    @Override
    protected String duplicateScanMessage(){ return "重复扫描" + (boxMode ? "箱" : "包") + "号"; }

    /**
     * Example: the first scan parses only as a box, so boxMode becomes true; a later package-only
     * scan is then refused. A scan that parses as both box and package sets boxMode to false and
     * is handled as a package.
     */
    @Override
    protected void onScanResult(String scanString, BoxScanBean scanBox, PackageScanBean scanPackage){
        //第一次扫描时确定是扫箱号还是包号
        if(scannedCodes.isEmpty())
            boxMode = scanBox != null && scanPackage == null;
        //对扫描内容进行拦截
        if (boxMode && scanBox == null && scanPackage != null) {
            ToastUtil.show(this, "扫描到包号，请扫描箱号", ToastUtil.Showstate.WARNING);
            return;
        } else if(!boxMode && scanPackage == null && scanBox != null){
            ToastUtil.show(this, "扫描到箱号，请扫描包号", ToastUtil.Showstate.WARNING);
            return;
        }
        // Set only after the mode checks pass; the reset timer started in the response handlers,
        // or the dialogs, clear it again.
        scanBusy = true;
        if(boxMode)
            onBoxScanned(scanBox);
        else
            onPackageScanned(scanPackage);
    }

    private void onBoxScanned(BoxScanBean scanBox){
        //获得当前扫描的箱号
        currentCode = scanBox.boxNo;
        currentProvide = new ProvideInfo();
        currentProvide.setFproid(currentCode);
        // Throws NumberFormatException if the box's task number is not a decimal integer.
        taskNo = Integer.parseInt(scanBox.taskNo);
        // 请求数据
        queryBoxInfo();
    }

    private void onPackageScanned(PackageScanBean scanPackage){
        //获得当前扫描的包号
        currentCode = scanPackage.packageNo;
        currentProvide = new ProvideInfo();
        currentProvide.setPackageNum(scanPackage.packageNo);
        queryPackageInfo(scanPackage);
    }

    private void queryBoxInfo(){
        showLoading();
        String requestJson = RequestJson.DataSource.getEarMarkBoxInfo(taskNo, 2, 1, currentCode);
        ScanLog.log("earMarkBoxInfo:", requestJson);
        BarcodeApi.requestTracing(requestJson, this::onBoxInfoResponse);
    }

    private void queryPackageInfo(PackageScanBean scanPackage){
        showLoading();
        int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
        ScanLog.log("一次机构:", organizationId + "");
        String requestJson = RequestJson.DataSource.getEarMarkPackageInfoJson(0, scanPackage.taskNo, 3, 1, scanPackage.packageNo);
        ScanLog.log("EarMarkPackageInfo:", requestJson);
        // organizationId is read here and passed to the response handler, because for packages the
        // provider id is taken from this setting rather than from the server reply.
        BarcodeApi.requestTracing(requestJson, (rspCode, json) -> onPackageInfoResponse(organizationId, rspCode, json));
    }

    private void onBoxInfoResponse(String code, JSONObject json){
        //关闭加载框
        hideLoading();
        List<EarMarkBoxInfo> beans = BarcodeApi.parseResultList(json, EarMarkBoxInfo.class);
        ScanLog.log("返回数据:", JSON.toJSONString(beans));
        //重置标志位
        startResetTimer();
        // With no matching box, the code is neither recorded nor added to provides, so the same
        // box can be scanned again once the timer clears scanBusy.
        if (beans == null || beans.isEmpty()) {
            runOnUiThread(this::showNonLocalBoxToast);
            return;
        }
        EarMarkBoxInfo bean = beans.get(0);
        currentProvide.setFprproviderid(bean.getFproviderid());
        currentProvide.setApplyid(bean.getApplyid());
        // Must come before addScannedCode, which commits the pending code under currentCode; the
        // record and its label are added in the same order.
        provides.add(currentProvide);
        addScannedCode();//更新显示
    }

    private void showNonLocalBoxToast(){
        ToastUtil.show(this, "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
    }

    private void onPackageInfoResponse(int organizationId, String code, JSONObject json){
        //关闭加载框
        hideLoading();
        List<EarMarkPackageInfo> beans = BarcodeApi.parseResultList(json, EarMarkPackageInfo.class);
        ScanLog.log("返回数据:", JSON.toJSONString(beans));
        //重置标志位（图像可以重新识别）
        startResetTimer();
        // As with boxes, an unmatched package is neither recorded nor added, so it can be retried
        // after the timer runs out.
        if (beans == null || beans.isEmpty()) {
            runOnUiThread(this::showNonLocalPackageToast);
            return;
        }
        EarMarkPackageInfo bean = beans.get(0);
        currentProvide.setPackageid(bean.getPackageid());
        //一次代表机构id等于传入的id
        currentProvide.setFprproviderid(organizationId);
        currentProvide.setApplyid(bean.getApplyid());
        provides.add(currentProvide);
        addScannedCode();//更新显示
    }

    private void showNonLocalPackageToast(){
        ToastUtil.show(this, "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
    }

    //加入列表，更新显示
    @Override
    protected void addScannedCode(){
        // The base class queues its generic count text first; the updateCountText queued here runs
        // afterwards and replaces it with text that names the unit.
        super.addScannedCode();
        runOnUiThread(this::updateCountText);
    }

    private void updateCountText(){
        int size = scannedLabels.size();
        countView.setText(String.format("已扫数量%d个" + (boxMode ? "箱" : "包"), size));
    }

    private void onSubmitClick(View view){
        // An empty batch does nothing, so the dialog never opens without records.
        if(provides.isEmpty()) return;
        showSubmitDialog();
    }

    private void showSubmitDialog(){
        StringErrorCallback callback = new StringErrorCallback(){
            @Override
            public void onSuccess(String result){
                // showScannedDialog reads scannedLabels, so it must run before clearScans empties
                // them; scanBusy is cleared when that dialog is confirmed.
                setResult(Activity.RESULT_OK);
                showScannedDialog("一次发放成功的"+ (boxMode ? "箱号" : "包号"));
                clearScans();
            }

            @Override
            public void onError(Throwable e){
                // On failure the batch is kept, so the user can submit again without rescanning.
                scanBusy = false;
                ToastUtil.show(ActivityFirstSendScan.this, ErrorMessages.getErrorMessage(e), ToastUtil.Showstate.WARNING);
            }
        };
        // Passes 1 for a box batch and 2 for a package batch, together with the collected records.
        ProvideFirstDialog dialog = new ProvideFirstDialog(this, animalType, AccountCache.accounts, boxMode ? 1 : 2, provides, callback);
        // When the dialog calls this listener, the batch is cleared and scanning is re-enabled.
        dialog.setListener(this::resetScanState);
        dialog.show();
    }

    private void resetScanState(){
        clearScans();
        scanBusy = false;
    }
}
