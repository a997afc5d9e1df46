// Stand-in for the vendor UHF SDK's SysQuery_800 (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): asks the reader for the parameter with the given code; the reply holds the data
// last set by SysConfig_800, or none.
package ixrivan.javaapi.protocol.IRP1;

public class SysQuery_800 extends BaseCommand {
    final byte code;
    private ReceivedMessage receivedMessage;

    public SysQuery_800(byte code) {
        this.code = code;
    }

    public ReceivedMessage getReceivedMessage() {
        return receivedMessage;
    }

    void setQueryData(byte[] queryData) {
        receivedMessage = queryData == null ? null : new ReceivedMessage(queryData.clone());
    }

    public static class ReceivedMessage {
        private final byte[] queryData;

        ReceivedMessage(byte[] queryData) {
            this.queryData = queryData;
        }

        public byte[] getQueryData() {
            return queryData;
        }
    }
}
