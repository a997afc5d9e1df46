/*
 * Abstract middle layer; only forwards width and height upward.
 */
package bar.barcode.decode;

public abstract class SizedLuminanceSource extends LuminanceSource {

    protected SizedLuminanceSource(int width, int height) {
        super(width, height);
    }
}
