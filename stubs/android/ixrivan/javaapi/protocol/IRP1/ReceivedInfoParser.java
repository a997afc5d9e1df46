// Stand-in for the vendor UHF SDK's ReceivedInfoParser (ixrivan.javaapi.protocol.IRP1, not served
// by any registry here): takes the data out of a reply frame, i.e. drops the two header and the two
// checksum bytes that every frame carries (see CommandFrame). null when there is no data.
package ixrivan.javaapi.protocol.IRP1;

import java.util.Arrays;

public class ReceivedInfoParser {
    public static byte[] parse(byte[] response) {
        if (response == null || response.length <= 4) {
            return null;
        }
        return Arrays.copyOfRange(response, 2, response.length - 2);
    }
}
