/*
 * Handles the single Boolean emitted by an RxPermissions request: granted runs the subclass hook,
 * denied shows a dialog that sends the user to this app's system settings page.
 */
package bar.barcode.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public abstract class PermissionAction implements Action1<Boolean> {

    /**
     * Held weakly so a pending subscription does not keep the context alive.
     */
    private final WeakReference<Context> mContextWeakReference;

    public PermissionAction(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void call(Boolean isGranted) {
        if(isGranted) {
            grantedPermissions();
        } else {
            goToTheSettings(mContextWeakReference.get());
        }
    }

    /**
     * 跳转到应用的设置->权限界面
     */
    public static void goToTheSettings(final Context context) {
        // The dialog cannot be dismissed by the back key or an outside touch and has only the
        // positive button, so the user leaves it by going to settings.
        new AlertDialog.Builder(context)
                .setMessage("获取相关权限失败，将导致部分功能无法正常使用，需要到应用设置->权限页面手动授权")
                .setCancelable(false)
                .setPositiveButton("去授权", (dialog, which) -> {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                })
                .show();
    }

    protected abstract void grantedPermissions();
}
