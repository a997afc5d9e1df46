/*
 * Asks the user to confirm clearing the cache. Cancel only closes the dialog, while confirm
 * notifies the Clean_Cache callback given to the constructor and then closes it. The dialog itself
 * is the click listener, and initData attaches it to both views after onCreate inflates the
 * layout.
 */
package bar.barcode.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bar.barcode.R;

public class CleanCache extends Dialog implements View.OnClickListener{

    public CleanCache(Context context,Clean_Cache cleanCache) {
        super(context, R.style.custom_dialog);
        this.cleanCache =cleanCache;
    }

    TextView cancle,confim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_cache);
        cancle = findViewById(R.id.cancle_cache);
        confim = findViewById(R.id.confim_cache);
        initData();
    }

    private void initData() {

        cancle.setOnClickListener(this);
        confim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the two views wired in initData reach this method, and they are told apart by id.
        switch (v.getId()) {
            case R.id.cancle_cache:
                dismiss();
                break;

            case R.id.confim_cache:
                // Always passes the fixed string "clean". cleanCache from the constructor is called here
                // without a null check.
                cleanCache.clean("clean");

                dismiss();
                break;
        }
    }

    Clean_Cache cleanCache;

    public interface Clean_Cache{

        void  clean(String action);
    }

}
