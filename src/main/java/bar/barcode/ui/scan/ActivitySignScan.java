/*
 * Runs the sign-by-box scan screen. Each scanned box's task number is queried on the tracing
 * service, and the box is accepted only if the returned task list holds its box code. Accepted
 * boxes build up in signedDetails, and the sign button sends them all in one receive-record
 * request. On a successful reply each box is saved to local history as a sign-off, the signed
 * codes are shown and the list is cleared. Network callbacks are moved to the UI thread before
 * they touch views or state.
 */
package bar.barcode.ui.scan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import bar.barcode.App;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.entry.SingedDetail;
import bar.barcode.entry.SingedDetailU;
import bar.barcode.entry.SingedInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActivitySignScan extends ActivityScanBoxPackage {

    @Override
    protected void onScanResult(String scan, BoxScanBean box, PackageScanBean pkg) {
        // Package-only scans are refused; any scan that holds a box goes on to the task query.
        if (pkg != null && box == null) {
            ToastUtil.show(this, "扫描到包号，请扫描箱号", ToastUtil.Showstate.WARNING);
            return;
        }

        scanBusy = true;
        queryUnexecutedTask(box);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("按箱签收扫码");
        submitButton.setOnClickListener(v -> onSignClick(v));
    }

    @Override
    protected void clearScans(){
        signedDetails.clear();
        super.clearScans();
    }

    private void queryUnexecutedTask(BoxScanBean box) {
        showLoading();
        // The query is keyed by the box's task number only; the box code itself is matched on the
        // client in handleTaskList.
        String requestJson = RequestJson.DataSource.getUnexecutedTaskList("", "getInfo", box.taskNo);
        BarcodeApi.requestTracing(requestJson, (rspCode, data) -> onTaskQueried(box, rspCode, data));
    }

    private void onTaskQueried(BoxScanBean box, String rspCode, JSONObject rspJson) {
        runOnUiThread(() -> handleTaskList(rspJson, box));
    }

    private void handleTaskList(JSONObject rsp, BoxScanBean box) {
        hideLoading();
        startResetTimer();

        // Records are read from the "mTasksheetinformationList" field of the response.
        List<SingedDetail> list = BarcodeApi.parseList(rsp, SingedDetail.class, "mTasksheetinformationList");
        if (list == null || list.isEmpty()) {
            ToastUtil.show(this, "任务号不属于本区域或已签收", ToastUtil.Showstate.WARNING);
            return;
        }

        boolean exists = false;

        ScanLog.log("返回数据:",JSON.toJSONString(list));
        // Linear search for the scanned box: with box B2 and a task that lists B1 and B2 the box
        // is accepted, but if it lists only B1 the non-local warning is shown.
        for (SingedDetail item : list) {
            if (box.boxNo.equals(item.getBoxCode())) {
                exists = true;
                break;
            }
        }

        if (exists) {
            // earTagCount is kept on the detail, but only applyId and boxCode are copied into the
            // sign request.
            SingedDetailU detail = new SingedDetailU();
            detail.setApplyId(box.taskNo);
            detail.setBoxCode(box.boxNo);
            detail.setEarMarkAmount(box.earTagCount);

            currentCode = box.boxNo;
            signedDetails.add(detail);

            addScannedCode();
        } else {
            ToastUtil.show(App.getContext(), "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
        }
    }

    /**
     * Boxes accepted but not yet signed; emptied by clearScans after a successful sign.
     */
    private final List<SingedDetailU> signedDetails = new ArrayList<>();

    private void onSignClick(View v) {
        submitSign();
    }

    private void submitSign() {
        // With nothing scanned no request is sent and scanBusy stays as it was.
        if (signedDetails.isEmpty()) return;
        scanBusy = true;

        List<SingedInfo> list = new ArrayList<>();
        for (SingedDetailU detail : signedDetails) {
            SingedInfo info = new SingedInfo();
            info.setApplyId(detail.getApplyId());
            info.setBoxCode(detail.getBoxCode());
            list.add(info);
        }

        showLoading();
        String requestJson = RequestJson.DataSource.getRecieverecord(list);
        BarcodeApi.requestTracing(requestJson, (rspCode, rspJson) -> onSignResponse(list, rspCode, rspJson));
    }

    private void onSignResponse(List<SingedInfo> list, String rspCode, JSONObject rspJson) {
        runOnUiThread(() -> handleSignResult(rspJson, list));
    }

    private void handleSignResult(JSONObject rspJson, List<SingedInfo> list) {
        String result = BarcodeApi.getRspDesc(rspJson);

        // Success is judged by the response description containing "成功"; any other description is
        // shown as a warning and the pending boxes are kept for another try.
        if (result.contains("成功")) {
            for (SingedInfo info : list) {
                HistoryNew history = new HistoryNew();
                // Each history row gets the current time, the account saved in preferences and an
                // empty animal type.
                history.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                history.setOperType("签收");
                history.setBoxCode(info.getBoxCode());
                history.setAnimalType("");
                history.setAccount(PreferenceUtil.getString(this, "ACCOUNT"));
                history.save();
            }

            // scanBusy is released only when this dialog is dismissed, so scanning stays blocked
            // while the signed codes are shown.
            showScannedDialog("已签收成功的箱号").setOnDismissListener(dialog -> onDialogDismissed(dialog));
            clearScans();
            setResult(RESULT_OK);
        } else {
            ToastUtil.show(this, result, ToastUtil.Showstate.WARNING);
        }
        // The loading indicator is hidden on both the success and failure paths.
        hideLoading();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        scanBusy = false;
    }

    @Override
    protected String duplicateScanMessage() {
        return "重复扫描箱号";
    }
}
