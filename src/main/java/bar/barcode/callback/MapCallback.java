/*
 * Delivers an insertion-ordered string-to-string map once a result is ready.
 */
package bar.barcode.callback;

import java.util.LinkedHashMap;

public interface MapCallback {
    //成功回调
    void onResult(LinkedHashMap<String, String> stringStringLinkedHashMap);
}
