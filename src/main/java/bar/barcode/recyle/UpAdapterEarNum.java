/*
 * Shows plain ear-tag strings in a quick-adapter list with the delete-row layout, setting only
 * each row's tag text.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpAdapterEarNum extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpAdapterEarNum(@Nullable List<String> data) {
        super(R.layout.item_ear_delete, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Each string is shown as is.
        helper.setText(R.id.tv_ear, item);
    }
}
