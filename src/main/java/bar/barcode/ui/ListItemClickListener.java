/*
 * Sends the tapped row's string from the popup's item list to its callback, then dismisses the
 * popup's dialog.
 */
package bar.barcode.ui;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListPopupCallback popup;

    ListItemClickListener(ListPopupCallback popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.callback.onSuccess((String) popup.items.get(position));
        popup.dialog.dismiss();
    }
}
