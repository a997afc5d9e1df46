/*
 * Copies one stream into another through a 4096-byte buffer, stopping at end of stream or once the
 * running count passes maxSize, and returns the bytes written. The limit is checked before each
 * read, so up to one buffer beyond maxSize can be copied.
 */
package bar.barcode.botkit.media;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    public static long copyStream(InputStream src, OutputStream dest, long maxSize) throws IOException {
        int length;
        long counter = 0;
        byte[] buffer = new byte[4096];
        while (counter <= maxSize && (length = src.read(buffer)) > 0) {
            dest.write(buffer, 0, length);
            counter += length;
        }

        return counter;
    }
}
