// Stand-in for the vendor's reader helper under the name ActivityImmunRegistAndWear uses
// (rfid.reader.helper.ReaderHelper, not served by any registry here): one IRP1 Reader on the
// device's serial port (see Reader for what it senses) and the flags the screen checks before
// taking a tag. startRead reads only once connect() has connected the reader.
package rfid.reader.helper;

import ixrivan.javaapi.protocol.IRP1.IntegrateReaderManager;
import ixrivan.javaapi.protocol.IRP1.PowerOff;
import ixrivan.javaapi.protocol.IRP1.ReadTag;
import ixrivan.javaapi.protocol.IRP1.Reader;

public class ReaderHelper {
    public static volatile boolean isConnected = false;
    public static volatile boolean isReading = false;
    private static ReaderHelper instance;
    private final Reader reader =
            new Reader("Reader1", "RS232", IntegrateReaderManager.getPortName() + ",115200");

    public static synchronized ReaderHelper getInstance() {
        if (instance == null) {
            instance = new ReaderHelper();
        }
        return instance;
    }

    public Reader getReader() {
        return reader;
    }

    public void connect() {
        isConnected = reader.connect();
    }

    public void startRead() {
        if (!isConnected) {
            return;
        }
        // Raised before the command, so the first tag reported already passes the screen's check.
        isReading = true;
        if (!reader.send(new ReadTag(ReadTag.ReadMemoryBank.EPC_6C))) {
            isReading = false;
        }
    }

    public void disconnect() {
        isReading = false;
        reader.send(new PowerOff());
        reader.disConnect();
        isConnected = false;
    }
}
