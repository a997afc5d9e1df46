/*
 * Receives a dialog list click with adapter arguments plus one extra int.
 */
package bar.barcode.interfac;

import android.view.View;
import android.widget.AdapterView;

public interface DialogCallBack {

    void onDialogItemClick(AdapterView<?> parent, View view, int position, long id, int extra);
}
