package bar.barcode.util;

import android.content.Context;

import bar.barcode.ui.AppVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's version as a number for comparing with the update server's version: the leading
 * "major.minor" of the versionName, so "1.7.1" gives 1.7.
 */
public class AppVersionUtil {

    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\d+(\\.\\d+)?");

    public static float getAppVersionNumber(Context context) {
        Matcher m = LEADING_NUMBER.matcher(AppVersion.getVersionName(context).trim());
        return m.find() ? Float.parseFloat(m.group()) : 0f;
    }
}
