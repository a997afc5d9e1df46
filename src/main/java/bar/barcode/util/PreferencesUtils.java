package bar.barcode.util;

import android.content.Context;

/**
 * The older name of PreferenceUtil: reads the same "config" store.
 */
public class PreferencesUtils {

    public static int getInt(Context context, String key) {
        return PreferenceUtil.getInt(context, key);
    }

    public static String getString(Context context, String key) {
        return PreferenceUtil.getString(context, key);
    }
}
