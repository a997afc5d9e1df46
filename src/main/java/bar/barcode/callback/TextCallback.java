package bar.barcode.callback;

/**
 * Receives one text result, such as a reply body or a field read from it.
 */
public interface TextCallback {
    void onSuccess(String text);
}
