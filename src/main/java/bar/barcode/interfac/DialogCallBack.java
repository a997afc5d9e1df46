package bar.barcode.interfac;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click callback: the usual AdapterView click arguments plus one extra int.
 */
public interface DialogCallBack {

    void onDialogItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3, int arg4);
}
