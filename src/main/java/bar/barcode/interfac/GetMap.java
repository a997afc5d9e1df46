package bar.barcode.interfac;

import java.util.List;
import java.util.Map;

/**
 * Callback that hands over the chosen names mapped to their ids.
 */
public interface GetMap {
    void getSI(Map<List<String>, List<Integer>> map);
}
