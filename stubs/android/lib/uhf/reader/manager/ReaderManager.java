// Stand-in for the vendor's reader manager (lib.uhf.reader.manager.ReaderManager, not served by
// any registry here), which other versions of the screens import as
// device.uhf.reader.control.ReaderManager, rfid.reader.helper.ReaderHelper and
// rfid.reader.device.helper.RfidReaderHelper (their calls are pointed here): one IRP1 Reader on the
// device's serial port (see Reader for what it senses), connected by connect() or by the first
// startReading (some screens never connect it), and the flags the screens check before taking a
// tag: connected, and ready while a read runs.
package lib.uhf.reader.manager;

import ixrivan.javaapi.protocol.IRP1.IntegrateReaderManager;
import ixrivan.javaapi.protocol.IRP1.PowerOff;
import ixrivan.javaapi.protocol.IRP1.ReadTag;
import ixrivan.javaapi.protocol.IRP1.Reader;

public class ReaderManager {
    public static volatile boolean connected = false;
    public static volatile boolean ready = false;
    private static ReaderManager instance;
    private final Reader reader =
            new Reader("Reader1", "RS232", IntegrateReaderManager.getPortName() + ",115200");

    public static synchronized ReaderManager getInstance() {
        if (instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    public Reader getReader() {
        return reader;
    }

    public void connect() {
        connected = reader.connect();
    }

    public void startReading() {
        if (!connected) {
            connect();
        }
        // Raised before the command, so the first tag reported already passes the screen's check.
        ready = connected;
        if (connected && !reader.send(new ReadTag(ReadTag.ReadMemoryBank.EPC_6C))) {
            ready = false;
        }
    }

    public void stopReading() {
        ready = false;
        reader.send(new PowerOff());
    }

    public void close() {
        stopReading();
        reader.disConnect();
        connected = false;
    }
}
