/*
 * A modal list picker. It shows each given string as a row; a tap passes the chosen string to the
 * StringCallback's onSuccess and closes the dialog.
 */
package bar.barcode.ui.vaccine;

import bar.barcode.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.callback.StringCallback;

import java.util.List;

public class ChoiceDialog extends Dialog {
    Context context;
    StringCallback listener;
    List<String> items;
    private ListView listView;

    public ChoiceDialog(@NonNull Context context, List<String> items, StringCallback listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.items = items;
    }
    /**
     * Position indexes items directly because the adapter wraps that same list, in the same order.
     */
    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listener.onSuccess(items.get(position));
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_object);
        TextView titleView = findViewById(R.id.tv_choice_title);

        listView = findViewById(R.id.lv_choice);
        // Each string is shown as one row using the item_text layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(parent, view, position, id));
    }
}
