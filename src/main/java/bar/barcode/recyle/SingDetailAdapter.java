/*
 * Binds SingedDetailU records into selectable rows showing box code, task number and mark count,
 * and reports a selection summary through a GetString callback. Tapping either the row root or its
 * item_bag image flips the item's isChecked flag, records the position in the selected map, and
 * calls notifyDataSetChanged. The rebind that follows recomputes the totals over the whole list
 * and pushes a new summary string.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.SingedDetailU;
import bar.barcode.interfac.GetString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingDetailAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<SingedDetailU> mDatas;
    private GetString getString;
    /**
     * Public and keyed by position; each toggle stores the inverse of the item's new isChecked
     * value.
     */
    public Map<Integer, Boolean> selected;
    int total = 0;

    public SingDetailAdapter(Context context, List<SingedDetailU> datas, GetString getString) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.getString = getString;
        selected = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_singed, null);

            holder = new ViewHolder();
            holder.mItemBag = convertView.findViewById(R.id.item_bag);
            holder.mOne = convertView.findViewById(R.id.one);
            holder.mTwo = convertView.findViewById(R.id.two);
            holder.mThree = convertView.findViewById(R.id.three);
            holder.ll_root = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SingedDetailU item = mDatas.get(position);

        if (item != null) {
            holder.mOne.setText(formatLvStr("箱号", item.getBoxCode()));
            holder.mTwo.setText(formatLvStr("任务号", item.getApplyId()));
            holder.mThree.setText(formatLvStr("标识数量", item.getEarMarkAmount()));
            // The map only sets a provisional state here; the next line overwrites it with
            // item.isChecked, so the flag on the data item is what the row finally shows.
            if (selected.containsKey(position)) {
                holder.mItemBag.setSelected(true);
            } else {
                holder.mItemBag.setSelected(false);
            }
            holder.mItemBag.setSelected(item.isChecked);

            // Listeners are attached again on every bind and capture this position and item, so a
            // recycled row always toggles the record it currently shows.
            holder.ll_root.setOnClickListener(view -> {
                if (holder.mItemBag.isSelected()) {
                    holder.mItemBag.setSelected(false);
                    item.isChecked = false;
                } else {
                    holder.mItemBag.setSelected(true);
                    item.isChecked = true;
                }

                // After this put, notifyDataSetChanged rebinds the visible rows, which recomputes
                // the summary below.
                selected.put(position, !(item.isChecked));
                notifyDataSetChanged();
            });
            holder.mItemBag.setOnClickListener(view -> {
                if (holder.mItemBag.isSelected()) {
                    holder.mItemBag.setSelected(false);
                    item.isChecked = false;
                } else {
                    holder.mItemBag.setSelected(true);
                    item.isChecked = true;
                }

                selected.put(position, !(item.isChecked));
                notifyDataSetChanged();
            });
            // Totals are rebuilt from the whole list on every row bind, so the callback fires once
            // per bound row with the same figures; getEarMarkAmount must hold a decimal integer
            // string or Integer.valueOf throws NumberFormatException.
            int packCount = 0;
            int idNum = 0;
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isChecked) {

                    idNum += Integer.valueOf(mDatas.get(i).getEarMarkAmount());
                    packCount++;
                }

            }
            // Concatenation turns each Spanned into its plain text; for example, two checked items
            // with amounts "10" and "5" give "共选中 2箱15标识".
            String summary = "共选中 " + format(packCount) + "箱" + format(idNum) + "标识";
            getString.getString(summary);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView mItemBag;
        TextView mOne;
        TextView mTwo;
        TextView mThree;
        LinearLayout ll_root;
    }

    /**
     * Wraps a count in a red size-5 font span, so 3 becomes a Spanned showing "3".
     */
    public Spanned format(int count) {
        String numStr = String.valueOf(count);
        return Html.fromHtml("<font color='" + "#EE6363" + "'  size='5'>" + numStr + "</font>");
    }

    /**
     * Builds "key: value" as a Spanned, with the key in a black size-5 span, spaces after the
     * colon and the value in a black span.
     */
    public Spanned formatLvStr(String key, String value) {
        return Html.fromHtml("<font color='" + "#000000" + "'  size='5'>"
                + key + "</font>"
                + ":&nbsp;" + "&nbsp<font color='" + "#000000" + "'>" + value + "</font>");
    }

    /**
     * Same layout as formatLvStr, but converts the int value to its decimal string first.
     */
    public Spanned formatLvInt(String key, int value) {
        String numStr = String.valueOf(value);
        return Html.fromHtml("<font color='" + "#000000" + "'  size='5'>"
                + key + "</font>"
                + ":&nbsp;" + "&nbsp;<font color='" + "#000000" + "'>" + numStr + "</font>");
    }

}
