package bar.barcode.interfac;

import bar.barcode.decode.Lumin;

/**
 * Receives the outcome of one decode; both callbacks also pass the Lumin.
 */
public interface DecodeListener {
    void onDecodeSuccess(String result, String barcodeFormat, Lumin images);

    void onDecodeFailed(Lumin images);
}
