// Stand-in for the vendor UHF SDK's RXD_TagData (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): one tag the reader saw, as reported to the message handlers. The stand-in reader
// senses only the EPC, the antenna and the time; the other fields are empty.
package ixrivan.javaapi.protocol.IRP1;

public class RXD_TagData extends BaseCommand {
    private final ReceivedInfo receivedInfo;

    RXD_TagData(byte[] epc, byte antenna, byte[] rxdTime, String readerName) {
        receivedInfo = new ReceivedInfo(epc, antenna, rxdTime, readerName);
    }

    public ReceivedInfo getReceivedMessage() {
        return receivedInfo;
    }

    public static class ReceivedInfo {
        private final byte[] epc;
        private final byte antenna;
        private final byte[] rxdTime;
        private final String readerName;

        ReceivedInfo(byte[] epc, byte antenna, byte[] rxdTime, String readerName) {
            this.epc = epc;
            this.antenna = antenna;
            this.rxdTime = rxdTime;
            this.readerName = readerName;
        }

        public byte[] getEPC() {
            return epc;
        }

        public byte[] getRSSI() {
            return null;
        }

        public byte[] getTID() {
            return null;
        }

        public byte[] getUserData() {
            return null;
        }

        public byte[] getReserved() {
            return null;
        }

        public byte getAntenna() {
            return antenna;
        }

        /** Seconds since 1970 (UTC), big-endian; see Util.readTimeToString. */
        public byte[] getRXDTime() {
            return rxdTime;
        }

        public String getReaderName() {
            return readerName;
        }

        public String getTagType() {
            return "6C";
        }

        public float getTemperature() {
            return 0f;
        }
    }
}
