/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package bar.barcode.nav;

public interface ScanMarker {
}
