/*
 * Hands a list of strings back to the listener on success.
 */
package bar.barcode.callback;

import java.util.List;

public interface ListCallback {
    //成功回调参数
    void onResult(List<String> earList);
}
