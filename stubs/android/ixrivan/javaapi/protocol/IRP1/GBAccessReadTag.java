// Stand-in for the vendor UHF SDK's GBAccessReadTag (ixrivan.javaapi.protocol.IRP1, not served by
// any registry here): the report of a GB (Chinese standard) tag. The stand-in reader senses 6C tags
// only, so it never reports one and getReceivedMessage() stays null.
package ixrivan.javaapi.protocol.IRP1;

public class GBAccessReadTag extends BaseCommand {
    private ReceivedInfo receivedInfo;

    public ReceivedInfo getReceivedMessage() {
        return receivedInfo;
    }

    public static class ReceivedInfo {
        private byte[] tagData;
        private byte[] utc;

        public byte[] getTagData() {
            return tagData;
        }

        public byte[] getUTC() {
            return utc;
        }
    }
}
