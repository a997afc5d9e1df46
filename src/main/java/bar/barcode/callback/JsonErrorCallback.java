/*
 * Adds a Throwable failure path to the code-plus-JSON success callback.
 */
package bar.barcode.callback;

public interface JsonErrorCallback extends JsonCallback {
    //错误回调参数
    void onError(Throwable throwable);
}
