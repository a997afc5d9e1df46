package bar.barcode.util;

import com.rscja.deviceapi.RFIDWithUHF;

/**
 * The UHF module for the cattle-count dialog. It is the same C72 module as ScannerManager's, so it
 * is powered on and off there; the dialog starts an inventory on it and polls its buffer itself.
 */
public class EPCUtil {
    private static EPCUtil instance;

    private EPCUtil() {
    }

    public static synchronized EPCUtil getInstance() {
        if (instance == null) {
            instance = new EPCUtil();
        }
        return instance;
    }

    public RFIDWithUHF getReader() {
        return ScannerManager.getInstance().getScanner();
    }

    /** Stops the running inventory; the module stays on. */
    public void stopInventory() {
        ScannerManager.getInstance().stopInventory();
    }
}
