package bar.barcode.interfac;

import java.util.LinkedHashMap;

/**
 * Callback handing an insertion-ordered map of string keys and values to getJson.
 */
public interface GetLinkedHashMap {
    public void getJson(LinkedHashMap<String, String> mapValue);
}
