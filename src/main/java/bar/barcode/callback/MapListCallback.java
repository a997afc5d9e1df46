/*
 * Delivers one map whose keys are string lists and values integer lists.
 */
package bar.barcode.callback;

import java.util.List;
import java.util.Map;

public interface MapListCallback {
    //成功回调
    void onResult(Map<List<String>, List<Integer>> listListMap);
}
