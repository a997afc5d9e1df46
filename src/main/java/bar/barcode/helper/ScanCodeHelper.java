/*
 * Singleton that opens a scanner activity after camera and storage permissions are granted, then
 * classifies the scanned text as a box code of six semicolon fields or a package code of four.
 * Codes carrying a region segment are accepted only when it matches the first six characters of
 * the saved REGIONCODE preference; others trigger a warning toast instead of the listener.
 */
package bar.barcode.helper;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import bar.barcode.App;
import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.util.PreferencesUtils;
import bar.barcode.util.ToastUtil;

import com.huawei.hms.ml.scan.HmsScan;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanCodeHelper {

    public static final int REQUEST_CODE_SCAN_ONE = 1024;
    private final String mRegionCode;

    public static ScanCodeHelper getInstance() {
        return InnerInstance.instance;
    }

    private ScanCodeHelper() {
        // Built once, on the first getInstance call via the holder class, so a REGIONCODE saved
        // later is not picked up.
        String regionCode = PreferencesUtils.getString(App.getContext(), "REGIONCODE");
        if(regionCode.length() > 6) {
            mRegionCode = regionCode.substring(0, 6);
        } else {
            mRegionCode = regionCode;
        }
    }

    /**
     * 打开扫码页
     */
    public void scanQrCode(AppCompatActivity fromActivity, Class<? extends AppCompatActivity> toActivity, final Bundle bundle) {
        RxPermissions rxPermission = new RxPermissions(fromActivity);
        // RxPermissions emits true only if both permissions are granted; the Bundle travels under
        // the extra key "bundle" and the result comes back with REQUEST_CODE_SCAN_ONE.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionAction(fromActivity) {

                    @Override
                    protected void grantedPermissions() {
                        /*   申请的权限全部允许  */
                        Intent intent = new Intent(fromActivity, toActivity);
                        intent.putExtra("bundle", bundle);
                        fromActivity.startActivityForResult(intent, REQUEST_CODE_SCAN_ONE);
                    }
                });
    }

    /**
     * 解析二维码回调
     */
    public void onScanResult(HmsScan scan, OnScanBoxPackageCodeListener listener) {
        if(null == scan) {
            return;
        }
        String showResult = scan.originalValue;// 二维码文本返回
        Log.w("扫码", showResult);
        parseBoxOrPackage(showResult, listener);
    }

    private void parseBoxOrPackage(String code, OnScanBoxPackageCodeListener listener) {
        // The box test must come first: \S also matches ';' and find() searches for a substring,
        // so every six-field code also matches the four-field package pattern.
        if(isBoxReg(code)) {
            // A match guarantees at least five semicolons, so fields[0] to fields[5] exist; the -1
            // limit keeps trailing empty fields, and extra fields are ignored.
            String[] fields = code.split(";", -1);
            String[] parts = fields[2].split("-");
            // The region is checked only for a three-part, dash-separated value whose middle part
            // has seven characters; its first character is dropped before comparing, e.g.
            // "A-9123456-B" passes when the region code is "123456".
            if(parts.length != 3 || parts[1].length() != 7 || parts[1].substring(1).equals(mRegionCode)) {
                listener.onScanBoxPackageCode(code, new BoxScanBean(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]), null);
            } else {
                ToastUtil.showToast(App.getContext(), "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
            }
        } else if(isPackageReg(code)) {
            String[] fields = code.split(";", -1);
            String[] parts = fields[1].split("-");
            if(parts.length != 3 || parts[1].length() != 7 || parts[1].substring(1).equals(mRegionCode)) {
                listener.onScanBoxPackageCode(code, null, new PackageScanBean(fields[0], fields[1], fields[2], fields[3]));
            } else {
                ToastUtil.showToast(App.getContext(), "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
            }
        } else {
            ToastUtil.showToast(App.getContext(), "请扫描正确格式的箱号或包号二维码", ToastUtil.Showstate.WARNING);
        }
    }

    private boolean isPackageReg(String str) {
        String reg = "\\S+;\\S+;\\S+;\\S+";
        return match(reg, str);
    }

    private boolean isBoxReg(String str) {
        String reg = "\\S+;\\S+;\\S+;\\S+;\\S+;\\S+";
        return match(reg, str);
    }

    private boolean match(String reg, String str) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public interface OnScanBoxPackageCodeListener {

        void onScanBoxPackageCode(String originalValue, BoxScanBean boxScanBean, PackageScanBean packageScanBean);
    }

    private static class InnerInstance {

        private static final ScanCodeHelper instance = new ScanCodeHelper();
    }
}
