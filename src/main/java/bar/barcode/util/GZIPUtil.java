package bar.barcode.util;

import java.io.IOException;

/**
 * The older name of GzipUtil.
 */
public class GZIPUtil {

    public static String uncompress(String body) throws IOException {
        return GzipUtil.decompress(body);
    }
}
