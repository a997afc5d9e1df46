/*
 * Builds the same list dialog as the object picker but sets a fixed title and uses the green row
 * layout. A tapped row's string goes to the GetString callback, and then the dialog dismisses
 * itself.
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

public class ChoicePDF  extends Dialog {

    Context context;

    List<String> datasource;

    GetString getString;

    public ChoicePDF(Context context,List<String> list,GetString getString) {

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

        // The title is set in code because ChoiceObject also inflates the choice_object layout and
        // leaves its title as the layout defines it.
        mTvChoiceTitle.setText("用户手册");
        mLvChoice = findViewById(R.id.lv_choice);

        mLvChoice.setAdapter(new ArrayAdapter<String>(context, R.layout.item_text_green, datasource));

        mLvChoice.setOnItemClickListener((parent, view, position, id) -> {
            getString.getString(datasource.get(position));
            dismiss();
        });
    }
}
