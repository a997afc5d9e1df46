/*
 * Reports a decode's result and place, or its failure, with its Lumin source.
 */
package bar.barcode.interfac;

import bar.barcode.decode.Lumin;

public interface DecodeListener {
    void onDecodeSuccess(String result, String place, Lumin source);

    void onDecodeFailed(Lumin source);
}
