package bar.barcode.util;

import android.view.View;

/**
 * Click callback of the buttons in a list row; the adapter keeps it for its rows and sets it on
 * each row's button, whose tag holds the row's position.
 */
public interface LvButtonClick extends View.OnClickListener {
}
