/*
 * RxJava map step that connects the scanner's reader through setupChecked and passes the Integer
 * it receives through unchanged.
 */
package bar.barcode.nav;

public final class RetryMapper implements io.reactivex.functions.Function<Object, Object> {
    public final RfidScanner scanner;

    public RetryMapper(RfidScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final Object apply(Object value) {
        return this.scanner.setupChecked((Integer) value);
    }
}
