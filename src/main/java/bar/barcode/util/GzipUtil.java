/*
 * Base64-decodes the body, inflates the gzip stream into an in-memory buffer, and decodes the
 * bytes as UTF-8.
 */
package bar.barcode.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks a compressed reply Body: Base64 text of gzip data, giving UTF-8 text.
 */
public class GzipUtil {

    public static String decompress(String body) throws IOException {
        // Null and "" are returned unchanged instead of failing.
        if (body == null || body.isEmpty()) {
            return body;
        }
        // Bad Base64 throws IllegalArgumentException, not IOException; data that is not gzip fails
        // with IOException when the stream opens.
        byte[] compressed = Base64.getDecoder().decode(body);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
