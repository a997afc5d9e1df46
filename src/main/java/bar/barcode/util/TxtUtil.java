package bar.barcode.util;

import java.io.InputStream;

/**
 * The older name of the region table lookup (RegionLoader): a region serial to its code (NUM) or
 * its name (CHINESE).
 */
public class TxtUtil {

    public static String Txt(InputStream in, int regionSerial, EnumChioce choice) {
        return RegionLoader.lookupRegion(in, regionSerial, choice);
    }
}
