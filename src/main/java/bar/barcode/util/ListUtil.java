package bar.barcode.util;

import java.util.List;

/**
 * Joins list items for a form field, comma-separated ("a,b").
 */
public class ListUtil {

    public static String join(List<String> items) {
        if (items == null) {
            return "";
        }
        return String.join(",", items);
    }
}
