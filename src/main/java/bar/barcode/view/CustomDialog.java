package bar.barcode.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog with the given theme whose content is the given layout, set at construction so its
 * views can be looked up with findViewById right away.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int style, int layout) {
        super(context, style);
        setContentView(layout);
    }
}
