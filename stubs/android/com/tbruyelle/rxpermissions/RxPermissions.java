// Stand-in for RxPermissions 0.9.x's RxPermissions (com.tbruyelle.rxpermissions:rxpermissions, the
// RxJava 1 flavour, not served by any registry here), over RxJava 1.
// request() emits, on subscribe, whether every permission is granted now. The library also asks
// the user for the missing ones and emits the answer; that answer comes back only through
// onRequestPermissionsResult of a fragment the library adds to the activity, so asking is left out
// here: a permission the app does not hold yet counts as refused.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
