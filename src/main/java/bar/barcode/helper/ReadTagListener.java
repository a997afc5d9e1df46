/*
 * Callback receiving the ear tags read; a Set holds no duplicates.
 */
package bar.barcode.helper;

import java.util.Set;

public interface ReadTagListener {

    void onReadTag(Set<String> eartags);
}
