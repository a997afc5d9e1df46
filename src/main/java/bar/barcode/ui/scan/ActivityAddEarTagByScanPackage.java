/*
 * Lets the user scan a package code and hands the first matching record's begin and end ear-tag
 * codes back to the calling activity as its result, then closes. It builds on the shared scan
 * screen. The base class filters out duplicates and calls onScanResult, which refuses box codes,
 * marks the scanner busy and queries package info for the stored organization id. The response
 * re-arms the scanner through the two-second reset timer and passes the parsed list to
 * returnEarTagRange on the UI thread.
 */
package bar.barcode.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.EarMarkPackageInfo;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 扫描包号，返回耳标起止号
 */
public class ActivityAddEarTagByScanPackage extends ActivityScanBoxPackage {
    @Override
    protected String duplicateScanMessage() {
        return "重复扫描包号";
    }

    @Override
    protected void onScanResult(String scanString, BoxScanBean scanBox, PackageScanBean scanPackage) {
        // A box-only match is refused before scanBusy is set, so the next camera frame can be
        // tried straight away.
        if (scanPackage == null && scanBox != null) {
            ToastUtil.show(this, "扫描到箱号，请扫描包号", ToastUtil.Showstate.WARNING);
            return;
        }
        //是否防止多次扫包号
        scanBusy = true;
        // 显示加载框
        showLoading();
        int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
        ScanLog.log("一次机构:", organizationId + "");
        // The organization id comes from preferences under ORGANIZATION_ID and goes into the
        // request together with the scanned package number.
        String requestJson = RequestJson.DataSource.getEarMarkPackageInfo(scanPackage.packageNo, 0, organizationId, 0, "", "");
        ScanLog.log("EarMarkPackageInfo:", requestJson);
        BarcodeApi.requestTracing(requestJson, (rspCode, json) -> {
            //关闭加载框
            hideLoading();
            List<EarMarkPackageInfo> beans = BarcodeApi.parseResultList(json, EarMarkPackageInfo.class);
            ScanLog.log("返回数据:", JSON.toJSONString(beans));
            // scanBusy is cleared two seconds after the response, not at once, so the same frame
            // is not read again while the result is handled.
            startResetTimer();
            runOnUiThread(()->returnEarTagRange(beans));
        });
    }

    private void returnEarTagRange(List<EarMarkPackageInfo> beans) {
        if (beans != null && !beans.isEmpty()) {
            // Only the first record is used; any further records are ignored.
            EarMarkPackageInfo bean = beans.get(0);
            Intent intent = new Intent();
            intent.putExtra("start_ear_tag", bean.getBegincode());
            intent.putExtra("end_ear_tag", bean.getEndcode());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // A null or empty list leaves the activity open, so the user can scan another package.
            ToastUtil.show(this, "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("扫包号");
    }
}
