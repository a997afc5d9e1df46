package bar.barcode.util;

import android.widget.EditText;

/**
 * Small helpers of the older dialogs and the decoder.
 */
public class Utils {

    /**
     * The trimmed text of the field, "" for no field.
     */
    public static String getEdit(EditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * Left-pads the number to 8 digits, so 42 gives "00000042"; longer numbers give null.
     */
    public static String getLength(int number) {
        String text = String.valueOf(number);
        if (text.length() > 8) {
            return null;
        }
        return "00000000".substring(text.length()) + text;
    }
}
