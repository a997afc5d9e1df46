/*
 * Shows the given strings as a tappable list in a dialog. Tapping a row passes that row's string
 * to the GetString callback and then closes the dialog. The list and the callback come from the
 * constructor, and onCreate reads them when it builds the view.
 */
package bar.barcode.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.interfac.GetString;

import java.util.List;

public class ChoiceObject extends Dialog {

    Context context;

    /**
     * The adapter and the click handler share this list, and the tap position indexes it directly,
     * so both always refer to the same rows.
     */
    List<String> datasource;

    GetString getString;

    public ChoiceObject(Context context,List<String> list,GetString getString) {

        super(context, R.style.custom_dialog);

        this.context = context;

        this.getString = getString;

        this.datasource = list;

    }


    private TextView mTvChoiceTitle;

    private ListView mLvChoice;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.choice_object);

        mTvChoiceTitle = findViewById(R.id.tv_choice_title);

        mLvChoice = findViewById(R.id.lv_choice);

        mLvChoice.setAdapter(new ArrayAdapter<String>(context, R.layout.item_text, datasource));

        mLvChoice.setOnItemClickListener((parent, view, position, id) -> {
            getString.getString(datasource.get(position));
            dismiss();
        });

    }

}
