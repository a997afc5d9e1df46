/*
 * Holds the state of one popup opened by BaseActivity.showOwnerPicker: the activity, item list,
 * result callback and dialog, which the click listener it creates reads back. When the dialog
 * calls onAction with its view, it fills the list view with one text row per item, handles row
 * taps through ListItemClickListener and gives the root a white BackgroundDrawable built with 12.
 * The list view and root must both be in that view.
 */
package bar.barcode.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bar.barcode.R;
import bar.barcode.callback.StringCallback;
import bar.barcode.ui.dialog.ActionDialog;
import bar.barcode.view.BackgroundDrawable;

import java.util.List;

class ListPopupCallback implements ActionDialog.OnActionListener {
    final StringCallback callback;
    final ActionDialog dialog;
    final List items;
    final BaseActivity activity;

    ListPopupCallback(BaseActivity activity, List items, StringCallback callback,
                      ActionDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onAction(View v, ActionDialog dialog) {
        View root = v.findViewById(R.id.root);
        ListView listView = v.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter(activity, R.layout.item_list_textview,
                items));
        listView.setOnItemClickListener(new ListItemClickListener(this));

        root.setBackground(new BackgroundDrawable(12, Color.WHITE));
    }
}
