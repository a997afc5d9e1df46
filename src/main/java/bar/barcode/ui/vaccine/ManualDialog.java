/*
 * Same list-picker shape as ChoiceDialog, titled "用户手册" and using green rows. Each string is a
 * row; a tap passes it to onSuccess and closes the dialog.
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

public class ManualDialog extends Dialog {
    Context context;
    StringCallback listener;
    List<String> items;
    private ListView listView;
    private TextView titleView;

    public ManualDialog(@NonNull Context context, List<String> items, StringCallback listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /**
     * Position maps straight into items, since the adapter wraps that same list in the same order.
     */
    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listener.onSuccess(items.get(position));
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same choice_object layout as ChoiceDialog; the title text is replaced below.
        setContentView(R.layout.choice_object);
        titleView = findViewById(R.id.tv_choice_title);
        titleView.setText("用户手册");
        listView = findViewById(R.id.lv_choice);
        // Each string is drawn with the item_text_green row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_text_green, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(parent, view, position, id));
    }
}
