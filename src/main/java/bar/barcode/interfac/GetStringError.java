/*
 * Adds an error path to GetString, receiving the Throwable of a failure.
 */
package bar.barcode.interfac;

public interface GetStringError extends GetString {
    void getStringError(Throwable e);
}
