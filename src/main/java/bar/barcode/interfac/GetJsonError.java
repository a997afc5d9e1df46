/*
 * Extends GetJson with a second method for receiving a thrown error.
 */
package bar.barcode.interfac;

public interface GetJsonError extends GetJson{
    void getJsonError(Throwable e);
}
