/*
 * Single-method callback delivering one boolean value to its implementer.
 */
package bar.barcode.interfac;

public interface GetBool{
    void getBool(boolean value);
}
