/*
 * Receives a runtime-permission result as a Boolean. It then either runs the subclass's onGranted
 * or shows a non-cancelable dialog whose button opens this app's system settings page. The context
 * is held weakly, so a pending request does not keep an activity alive.
 */
package bar.barcode.nav;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public abstract class PermissionCallback implements Action1<Boolean> {
    private final WeakReference<Context> contextRef;

    public PermissionCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static void showPermissionDialog(Context context) {
        (new AlertDialog.Builder(context)).setMessage("获取相关权限失败，将导致部分功能无法正常使用，需要到应用设置->权限页面手动授权")
                .setCancelable(false).setPositiveButton("去授权", (DialogInterface dialog, int which) -> {
            // The settings intent needs a package URI built from this app's package name to open
            // this app's own details page.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }).show();
    }

    protected abstract void onGranted();

    @Override
    public void call(Boolean granted) {
        if (granted.booleanValue()) {
            onGranted();
        } else {
            showPermissionDialog(contextRef.get());
        }
    }
}
