/*
 * Single-method callback delivering one string value to its implementer.
 */
package bar.barcode.interfac;

public interface GetString {
    void getString(String value);
}
