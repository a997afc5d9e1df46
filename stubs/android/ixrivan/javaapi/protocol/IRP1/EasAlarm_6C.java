// Stand-in for the vendor UHF SDK's EAS alarm report (ixrivan.javaapi.protocol.IRP1, not served by
// any registry here; its name is a guess from how RfidReader uses it), naming the antenna that saw
// an EAS-flagged tag. The stand-in reader has no EAS monitoring, so it never reports one.
package ixrivan.javaapi.protocol.IRP1;

public class EasAlarm_6C extends BaseCommand {
    private ReceivedInfo receivedInfo;

    public ReceivedInfo getReceivedMessage() {
        return receivedInfo;
    }

    public static class ReceivedInfo {
        private byte antenna;

        public byte getAntenna() {
            return antenna;
        }
    }
}
