/*
 * Delivers a single int result to a caller-supplied listener.
 */
package bar.barcode.callback;

public interface IntCallback {
    //成功回调参数
    void onResult(int value);
}
