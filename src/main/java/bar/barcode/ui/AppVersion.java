package bar.barcode.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import bar.barcode.BuildConfig;

/**
 * The app's version name as the settings and about screens show it, e.g. "1.7.1".
 */
public class AppVersion {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) {
                return name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.VERSION_NAME;
    }
}
