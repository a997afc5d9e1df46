/*
 * Runs the second-distribution scan screen for packages. Each scanned package number is looked up
 * on the tracing service, and the first match becomes a ProvideInfo added to a pending list. A
 * scan holding only a box number is refused with a warning. The submit button opens a
 * ProvideSecondDialog over that list. On success the scanned codes are shown and cleared; on error
 * scanBusy is released so scanning can go on. clearScans empties the pending list before the
 * inherited clear, keeping the list and the screen's scan state in step.
 */
package bar.barcode.ui.scan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import bar.barcode.cache.AccountCache;
import bar.barcode.callback.StringErrorCallback;
import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.EarMarkPackageInfo;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.nav.ErrorMessages;
import bar.barcode.ui.vaccine.ProvideSecondDialog;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActivitySecondSendScan extends ActivityScanBoxPackage {

    /**
     * Read from the launching intent's "bundle" extra in onCreate and passed unchanged to the
     * dialog.
     */
    private String animalType;
    /**
     * Entry for the package under lookup: created in startPackageScan, then filled and appended in
     * handleEarMarkResponse.
     */
    private ProvideInfo curr;
    private final List<ProvideInfo> data = new ArrayList<>();

    @Override
    protected void onScanResult(String scan, BoxScanBean box, PackageScanBean pkg) {
        // Only a box was recognised, so the scan is refused; when a package is present it is
        // processed even if a box came with it.
        if (pkg == null && box != null) {
            ToastUtil.show(this, "扫描到箱号，请扫描包号", ToastUtil.Showstate.WARNING);
            return;
        }

        // Set before the network lookup begins and cleared again by resetScanState or by the
        // dialog's error path.
        scanBusy=true;
        startPackageScan(pkg);
    }

    private void startPackageScan(PackageScanBean pkg) {
        currentCode = pkg.packageNo;

        curr = new ProvideInfo();
        curr.setPackageNum(pkg.packageNo);

        queryEarMarkPackage(pkg);
    }

    private void queryEarMarkPackage(PackageScanBean pkg) {
        showLoading();
        int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
        ScanLog.log("一次机构:",organizationId+"");
        // The query is scoped to the organization id saved in preferences; the remaining arguments
        // are fixed values.
        String requestJson = RequestJson.DataSource.getEarMarkPackageInfo(pkg.packageNo, 0, organizationId, 4, "", "");
        ScanLog.log("EarMarkPackageInfo:",requestJson);
        BarcodeApi.requestTracing(requestJson, (rspCode, rsp) -> handleEarMarkResponse(rspCode, rsp));
    }

    private void handleEarMarkResponse(String rspCode, JSONObject rsp) {
        hideLoading();
        List<EarMarkPackageInfo> list = BarcodeApi.parseResultList(rsp, EarMarkPackageInfo.class);
        ScanLog.log("返回数据:",JSON.toJSONString(list));
        startResetTimer();

        // A missing or empty result means the package is not usable in this area, so curr is
        // dropped and never added to data.
        if (list == null || list.isEmpty()) {
            runOnUiThread(this::showNonLocalWarning);
            return;
        }

        // Only the first returned record is used to fill the entry.
        EarMarkPackageInfo info = list.get(0);

        curr.setPackageid(info.getPackageid());
        curr.setFprdraworg(info.getSdraworg());
        curr.setFprdrawer(info.getSdrawerid());
        curr.setFprproviderid(info.getSproviderid());
        curr.setAnimalType(info.getAnimaltype());
        curr.setApplyid(info.getApplyid());

        data.add(curr);
        addScannedCode();
    }

    private void showNonLocalWarning() {
        ToastUtil.show(this, "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("包二次发放扫码");
        animalType = getIntent().getBundleExtra("bundle").getString("animal_type");
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    protected void clearScans(){
        data.clear();
        super.clearScans();
    }

    private void onSubmitClick(View v) {
        // Submitting does nothing until at least one package lookup has succeeded.
        if (!data.isEmpty())
            showSecondSendDialog();
    }

    private void resetScanState() {
        clearScans();
        scanBusy = false;
    }

    private void showSecondSendDialog() {
        ProvideSecondDialog dialog = new ProvideSecondDialog(this, animalType, AccountCache.accounts, 2, data, new StringErrorCallback() {
            @Override
            public void onSuccess(String result) {
                setResult(RESULT_OK);
                showScannedDialog("二次发放成功的包号");
                clearScans();
            }

            @Override
            public void onError(Throwable t) {
                scanBusy = false;
                ToastUtil.show(ActivitySecondSendScan.this, ErrorMessages.getErrorMessage(t), ToastUtil.Showstate.WARNING);
            }
        });
        // When the dialog calls back through its listener, both the pending list and the busy flag
        // are reset.
        dialog.setListener(this::resetScanState);
        dialog.show();
    }

    @Override
    protected String duplicateScanMessage() {
        return "重复扫描包号";
    }
}
