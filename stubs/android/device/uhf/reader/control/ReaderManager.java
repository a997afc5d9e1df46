// Stand-in for the vendor's reader manager under the name ActivityFarmerImAndWe uses
// (device.uhf.reader.control.ReaderManager, not served by any registry here): one IRP1 Reader on
// the device's serial port (see Reader for what it senses), connected when the manager is made,
// as the screen never connects it, and the flags the screen checks before taking a tag.
package device.uhf.reader.control;

import ixrivan.javaapi.protocol.IRP1.IntegrateReaderManager;
import ixrivan.javaapi.protocol.IRP1.PowerOff;
import ixrivan.javaapi.protocol.IRP1.ReadTag;
import ixrivan.javaapi.protocol.IRP1.Reader;

public class ReaderManager {
    public static volatile boolean connected = false;
    public static volatile boolean inventoryRunning = false;
    private static ReaderManager instance;
    private final Reader reader =
            new Reader("Reader1", "RS232", IntegrateReaderManager.getPortName() + ",115200");

    private ReaderManager() {
        connected = reader.connect();
    }

    public static synchronized ReaderManager getInstance() {
        if (instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    public Reader getReader() {
        return reader;
    }

    public void startInventory() {
        if (!connected) {
            connected = reader.connect();
        }
        // Raised before the command, so the first tag reported already passes the screen's check.
        inventoryRunning = connected;
        if (connected && !reader.send(new ReadTag(ReadTag.ReadMemoryBank.EPC_6C))) {
            inventoryRunning = false;
        }
    }

    public void close() {
        inventoryRunning = false;
        reader.send(new PowerOff());
        reader.disConnect();
        connected = false;
    }
}
