/*
 * Parses scanned QR text into a box record (six semicolon-separated fields) or a package record
 * (four fields) and hands it to a callback. It also opens a scanner activity once camera and
 * storage permissions are granted. The singleton reads the stored region code once, on first use,
 * and keeps at most its first six characters. When the ID field has three dash-separated parts
 * with a 7-character middle, the last six characters of that middle must equal the region code, or
 * a warning toast is shown and the callback is skipped.
 */
package bar.barcode.nav;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import bar.barcode.App;
import bar.barcode.entry.BoxScanBean;
import bar.barcode.entry.PackageScanBean;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ToastUtil;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanResultHandler {
    private final String regionCode;

    private ScanResultHandler() {
        // Read only once, so a later change to the stored preference is not seen by this instance.
        String region = PreferenceUtil.getString(App.getContext(), "REGIONCODE");
        if (region.length() > 6) {
            regionCode = region.substring(0, 6);
        } else {
            regionCode = region;
        }
    }

    public static ScanResultHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @param source 转换的String字符串
     * @return 是否匹配
     */
    private boolean matchesBoxCode(String source) {
        return matches("\\S+;\\S+;\\S+;\\S+;\\S+;\\S+", source);
    }

    private boolean matchesPackageCode(String source) {
        return matches("\\S+;\\S+;\\S+;\\S+", source);
    }

    /**
     * @param pattern 匹配的格式
     * @param source  源数据
     * @return 是否匹配
     */
    private boolean matches(String pattern, String source) {
        final Pattern compiledPattern = Pattern.compile(pattern);
        final Matcher matcher = compiledPattern.matcher(source);
        // find(), not matches(): the pattern may occur anywhere in the text; for example, "x
        // a;b;c;d y" passes the package check.
        return matcher.find();
    }

    private void dispatch(String resultValue, ScanCallback callback) {
        // Box must be tested first: any text with six fields also contains a four-field match.
        if (matchesBoxCode(resultValue)) { // 匹配箱码格式;
            // Fields are split from the whole text, so text around a match joins the first and
            // last fields.
            String[] scanArr = resultValue.split(";", -1);
            String[] codeParts = scanArr[2].split("-");
            // Example: a third field "A-1234567-B" has the middle "1234567", whose last six
            // characters "234567" must equal regionCode. IDs of any other shape skip the check.
            if (codeParts.length == 3 && codeParts[1].length() == 7) {
                String codeRegion = codeParts[1].substring(1);
                if (!codeRegion.equals(regionCode)) {
                    ToastUtil.show(App.getContext(), "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
                    return; // 只有本区域的耳标才允许操作;
                }
            }

            // Exactly one bean is non-null: the box bean here, the package bean below.
            callback.onResult(resultValue, new BoxScanBean(scanArr[0], scanArr[1], scanArr[2],
                    scanArr[3], scanArr[4], scanArr[5]), null);
        } else if (matchesPackageCode(resultValue)) { // 匹配包码格式;
            String[] scanArr = resultValue.split(";", -1);
            // For package codes, the ID is the second field rather than the third.
            String[] codeParts = scanArr[1].split("-");
            if (codeParts.length == 3 && codeParts[1].length() == 7) {
                String codeRegion = codeParts[1].substring(1);
                if (!codeRegion.equals(regionCode)) {
                    ToastUtil.show(App.getContext(), "非本区域耳标不允许操作", ToastUtil.Showstate.WARNING);
                    return; // 只有本区域的耳标才允许操作;
                }
            }

            callback.onResult(resultValue, null, new PackageScanBean(scanArr[0], scanArr[1], scanArr[2],
                    scanArr[3]));
        } else {
            // 格式不匹配，提示重新扫描;
            ToastUtil.show(App.getContext(), "请扫描正确格式的箱号或包号二维码", ToastUtil.Showstate.WARNING);
        }
    }

    public void handleScan(HmsScan scan, @NonNull ScanCallback callback) {
        if (scan == null) {
            return;
        }
        final String rawData = scan.originalValue;
        Log.w("扫码", rawData);
        dispatch(rawData, callback);
    }

    public void launchScanWithPermission(AppCompatActivity activity, Class<? extends AppCompatActivity> scanActivityClass, Bundle bundle) {
        new com.tbruyelle.rxpermissions.RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionCallback(activity) {
                    @Override
                    protected void onGranted() {
                        Intent intent = new Intent(activity, scanActivityClass);
                        intent.putExtra("bundle", bundle);
                        // The caller's onActivityResult receives the scanner's result under this
                        // request code.
                        activity.startActivityForResult(intent, 0x00000400);
                    }
                });
    }

    /**
     * Holder idiom: the instance, and so the preference read, is created on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final ScanResultHandler INSTANCE = new ScanResultHandler();
    }

    public interface ScanCallback {
        void onResult(String resultValue, BoxScanBean boxBean, PackageScanBean packageScanBean);
    }
}
