// Stand-in for the vendor UHF SDK's EasAlarm6CReceivedInfo (ixrivan.javaapi.protocol.receivedInfo,
// not served by any registry here): the data of an EAS alarm reply.
package ixrivan.javaapi.protocol.receivedInfo;

public class EasAlarm6CReceivedInfo {
    private final byte[] data;

    public EasAlarm6CReceivedInfo(byte[] data) {
        this.data = data;
    }
}
