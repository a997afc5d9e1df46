// Stand-in for the vendor UHF SDK's GBReadAllBank (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): the report of all banks of a GB (Chinese standard) tag. The stand-in reader
// senses 6C tags only, so it never reports one and getReceivedMessage() stays null.
package ixrivan.javaapi.protocol.IRP1;

public class GBReadAllBank extends BaseCommand {
    private ReceivedInfo receivedInfo;

    public ReceivedInfo getReceivedMessage() {
        return receivedInfo;
    }

    public static class ReceivedInfo {
        private byte[] epcData;
        private byte[] tidData;
        private byte[] userData;
        private byte[] utc;

        public byte[] getGBEpcData() {
            return epcData;
        }

        public byte[] getGBTidData() {
            return tidData;
        }

        public byte[] getGBUserdata() {
            return userData;
        }

        public byte[] getUTC() {
            return utc;
        }
    }
}
