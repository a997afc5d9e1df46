/*
 * Extends the string success callback with a Throwable failure path.
 */
package bar.barcode.callback;

public interface StringErrorCallback extends StringCallback {
    //失败回调参数
    void onError(Throwable throwable);
}
