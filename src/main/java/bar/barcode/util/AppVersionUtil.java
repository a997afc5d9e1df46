package bar.barcode.util;

import android.content.Context;
import android.content.pm.PackageManager;

import bar.barcode.BuildConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's version as a number for comparing with the update server's version: the leading
 * "major.minor" of the versionName, so "1.7.1" gives 1.7.
 */
public class AppVersionUtil {

    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\d+(\\.\\d+)?");

    public static float getAppVersionNumber(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (versionName == null || versionName.isEmpty()) {
            versionName = BuildConfig.VERSION_NAME;
        }
        Matcher m = LEADING_NUMBER.matcher(versionName.trim());
        return m.find() ? Float.parseFloat(m.group()) : 0f;
    }
}
