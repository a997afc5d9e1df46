/*
 * Loads the native CodeBar library at class init, exposing getByte.
 */
package bar.barcode.decode;

public class CodeBar {

    public static native int getByte(byte[] data);


    static {
        System.loadLibrary("CodeBar");
    }
}
