/*
 * Callback telling whether an ear tag write finished successfully.
 */
package bar.barcode.helper;

public interface WriteTagListener {

    void onWriteTag(boolean isSuccess);
}
