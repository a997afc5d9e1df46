package bar.barcode.util;

import com.rscja.deviceapi.RFIDWithUHF;

/**
 * The C72 handheld's UHF scan head for the screens that read ear tags with it. getScanner() powers
 * the module on the first time it is asked for (and again after release()); the screens start an
 * inventory on it and poll its buffer themselves.
 */
public class ScannerManager {
    private static ScannerManager instance;

    private final RFIDWithUHF scanner = RFIDWithUHF.getInstance();
    private boolean opened;

    private ScannerManager() {
    }

    public static synchronized ScannerManager getInstance() {
        if (instance == null) {
            instance = new ScannerManager();
        }
        return instance;
    }

    public synchronized RFIDWithUHF getScanner() {
        if (!opened) {
            opened = scanner.init();
        }
        return scanner;
    }

    /** Stops the running inventory; the module stays on. */
    public synchronized void stopInventory() {
        if (opened) {
            scanner.stopInventory();
        }
    }

    /** Stops the running inventory and powers the module off. */
    public synchronized void release() {
        if (opened) {
            scanner.free();
            opened = false;
        }
    }
}
