/*
 * Supplies the WeChat app ID as a fixed string, ignoring the context passed in.
 */
package bar.barcode.util;

import android.content.Context;

/**
 * 微信开放平台的appid
 *
 */
public class WxConfig {

    public static String getAppId(final Context context) {
        return "wx88888888";
    }
}
