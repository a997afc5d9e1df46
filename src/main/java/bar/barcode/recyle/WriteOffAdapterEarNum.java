package bar.barcode.recyle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import bar.barcode.entry.EarNumBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WriteOffAdapterEarNum extends BaseQuickAdapter<EarNumBean, BaseViewHolder> {

    public WriteOffAdapterEarNum(@Nullable List<EarNumBean> data) {
        // Unlike AdapterEarNum, only one child view reports taps here.
        super(2131492991, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EarNumBean item) {
        helper.setText(2131296913, item.getEarTag());
        ((ImageView) helper.getView(2131296538)).setSelected(item.isSelected());
        helper.addOnClickListener(2131296516);
    }
}
