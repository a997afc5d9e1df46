package bar.barcode.recyle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpAdapterEarNum extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpAdapterEarNum(@Nullable List<String> data) {
        // Same row layout as UpAdapterMedical; each string is shown exactly as given.
        super(2131492990, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(2131296913, item);
    }
}
