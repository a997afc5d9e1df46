/*
 * Binds ear-tag entries into a quick-adapter list. Each row shows the tag text, mirrors the
 * entry's selected flag on an icon, and sends taps on the select and delete icons to the adapter's
 * child click listener.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.support.annotation.NonNull;

import bar.barcode.entry.EarNumBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterEarNum extends BaseQuickAdapter<EarNumBean, BaseViewHolder> {
    protected AdapterEarNum() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EarNumBean item) {
        helper.setText(R.id.tv_ear, item.getEarTag());
        helper.getView(R.id.iv_selected).setSelected(item.isSelected());
        // Both ids are registered, so the host can tell select taps from delete taps by the
        // clicked view's id.
        helper.addOnClickListener(R.id.iv_selected, R.id.iv_delete);
    }
}
