// Stand-in for the vendor's reader helper under the name ActivityWriteOff uses
// (rfid.reader.device.helper.RfidReaderHelper, not served by any registry here): one IRP1 Reader
// on the device's serial port (see Reader for what it senses) and the flags the screen checks
// before taking a tag. init() connects the reader; startRead reads only once it is connected.
package rfid.reader.device.helper;

import ixrivan.javaapi.protocol.IRP1.IntegrateReaderManager;
import ixrivan.javaapi.protocol.IRP1.PowerOff;
import ixrivan.javaapi.protocol.IRP1.ReadTag;
import ixrivan.javaapi.protocol.IRP1.Reader;

public class RfidReaderHelper {
    public static volatile boolean connected = false;
    public static volatile boolean reading = false;
    private static RfidReaderHelper instance;
    private final Reader reader =
            new Reader("Reader1", "RS232", IntegrateReaderManager.getPortName() + ",115200");

    public static synchronized RfidReaderHelper getInstance() {
        if (instance == null) {
            instance = new RfidReaderHelper();
        }
        return instance;
    }

    public Reader getReader() {
        return reader;
    }

    public void init() {
        connected = reader.connect();
    }

    public void startRead() {
        if (!connected) {
            return;
        }
        // Raised before the command, so the first tag reported already passes the screen's check.
        reading = true;
        if (!reader.send(new ReadTag(ReadTag.ReadMemoryBank.EPC_6C))) {
            reading = false;
        }
    }

    public void release() {
        reading = false;
        reader.send(new PowerOff());
        reader.disConnect();
        connected = false;
    }
}
