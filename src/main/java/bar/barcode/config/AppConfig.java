package bar.barcode.config;

import bar.barcode.entry.farmer.FarmUserInfo;
import bar.barcode.entry.farmer.FarmerLoginBean;

/**
 * The signed-in session's values shared by the screens, and the one setting that points the app's
 * servers at another machine.
 */
public class AppConfig {
    public static String organizationId;
    public static int userId;
    /**
     * Set by the farm-account log-in.
     */
    public static FarmUserInfo loginInfo;
    public static FarmerLoginBean farmerLoginBean;

    /**
     * The URL as the app names it. With the system property barcode.server set (for example
     * "http://127.0.0.1:18080"), the scheme, host and port become the setting's and the path and
     * query stay; unset, as on a phone, the URL is returned unchanged.
     */
    public static String url(String url) {
        String server = System.getProperty("barcode.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
