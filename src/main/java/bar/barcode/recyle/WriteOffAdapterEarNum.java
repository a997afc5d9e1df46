/*
 * Shows ear-tag entries in the selectable-row layout and mirrors each entry's selected flag on an
 * icon. Only the delete icon is registered for child clicks.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import bar.barcode.entry.EarNumBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WriteOffAdapterEarNum extends BaseQuickAdapter<EarNumBean, BaseViewHolder> {

    public WriteOffAdapterEarNum(@Nullable List<EarNumBean> data) {
        super(R.layout.item_ear_select, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EarNumBean item) {
        helper.setText(R.id.tv_ear, item.getEarTag());
        helper.getView(R.id.iv_selected).setSelected(item.isSelected());
        // The select icon is not registered, so taps on it do not reach the child click listener.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
