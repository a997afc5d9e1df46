/*
 * List-view adapter for vaccine entries. Each row shows a prefixed vaccine name and an image used
 * as a checkbox. Tapping either the row or the image flips the image's selected state and copies
 * it into the bean's isChecked field. Rows are recycled through a holder stored as the view tag,
 * and a public map keyed by position is written by the click handlers.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.entry.BacterinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//疫苗适配器
public class BacterinAdapter extends BaseAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    protected List<BacterinBean> beans;
    /**
     * Keyed by list position. It is public, so hosts can read it directly, and it is written
     * whenever a row or its checkbox is tapped.
     */
    public Map<Integer, Boolean> selections;

    public BacterinAdapter(Context context, List<BacterinBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.selections = new HashMap<>();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (beans == null || position >= beans.size()) {
            return null;
        }
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup viewGroup) {
        BacterinHolder holder;
        View newView;
        // A new row is inflated and its child views cached in a holder only when no recycled view
        // is offered; otherwise the holder from the recycled view's tag is reused, so findViewById
        // runs once per row view.
        if (oldView == null) {
            newView = inflater.inflate(R.layout.item_choice_bathcer, null);
            holder = new BacterinHolder();
            holder.checkbox = newView.findViewById(R.id.cb_rem);
            holder.nameText = newView.findViewById(R.id.tv_bathcer);
            holder.row=newView.findViewById(R.id.rl_root);
            newView.setTag(holder);
        } else {
            newView = oldView;
            holder = (BacterinHolder) oldView.getTag();
        }
        // The bean is read straight from the list, so the position must be in range.
        final BacterinBean bean = beans.get(position);
        if (bean != null) {
            // Shows a fixed label prefix followed by the vaccine name.
            holder.nameText.setText("\u75ab\u82d7\u540d\u79f0:"+bean.getBacterinname());
            if (selections.containsKey(position)) {
                holder.checkbox.setSelected(true);
            } else {
                holder.checkbox.setSelected(false);
            }
            holder.checkbox.setSelected(bean.isChecked);
            //监听
            holder.row.setOnClickListener(v -> {
                if (holder.checkbox.isSelected()) {
                    holder.checkbox.setSelected(false);
                    bean.isChecked=false;
                } else {
                    holder.checkbox.setSelected(true);
                    bean.isChecked=true;
                }
                selections.put(position, !bean.isChecked);
            });
            // Same toggle as the row handler, for taps that land on the icon itself.
            holder.checkbox.setOnClickListener(v -> {
                if (holder.checkbox.isSelected()) {
                    holder.checkbox.setSelected(false);
                    bean.isChecked=false;
                } else {
                    holder.checkbox.setSelected(true);
                    bean.isChecked=true;
                }
                selections.put(position, !bean.isChecked);
            });
        }
        return newView;
    }

    /**
     * Cached as the row view's tag so that recycled rows skip the view lookups.
     */
    class BacterinHolder {
        private LinearLayout row;
        public ImageView checkbox;
        public TextView nameText;
    }
}
