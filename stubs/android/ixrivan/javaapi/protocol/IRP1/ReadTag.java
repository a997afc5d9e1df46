// Stand-in for the vendor UHF SDK's ReadTag (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): starts an inventory. Sent as a synchronous command (sync = true) the tags seen
// come back in getReceivedMessage(); otherwise each tag is reported to the reader's handlers as an
// RXD_TagData until PowerOff.
package ixrivan.javaapi.protocol.IRP1;

public class ReadTag extends BaseCommand {
    final ReadMemoryBank bank;
    final boolean sync;
    private byte antenna = 1;
    private ReceivedMessage receivedMessage;

    public ReadTag(ReadMemoryBank bank) {
        this(bank, false);
    }

    public ReadTag(ReadMemoryBank bank, boolean sync) {
        this.bank = bank;
        this.sync = sync;
    }

    /** The stand-in reader reports each tag once per inventory, looping or not. */
    public void setLoop(boolean loop) {
    }

    public void setAntenna(byte antenna) {
        this.antenna = antenna;
    }

    public byte getAntenna() {
        return antenna;
    }

    public ReceivedMessage getReceivedMessage() {
        return receivedMessage;
    }

    void setTags(RXD_TagData[] tags) {
        receivedMessage = new ReceivedMessage(tags);
    }

    public enum ReadMemoryBank {
        EPC_6C
    }

    public static class ReceivedMessage {
        private final RXD_TagData[] tags;

        ReceivedMessage(RXD_TagData[] tags) {
            this.tags = tags;
        }

        public RXD_TagData[] getList_RXD_TagData() {
            return tags;
        }
    }
}
