/*
 * Passes one string result to the listener on success.
 */
package bar.barcode.callback;

public interface StringCallback {
    //成功回调参数
    void onSuccess(String string);
}
