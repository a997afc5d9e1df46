/*
 * List adapter that shows one row per BacterinBean with the vaccine name and a tap-to-toggle check
 * mark. Each row's checked state is stored in the bean's isChecked field, so it survives view
 * recycling and can be read from the shared list afterwards; the selected map also records a value
 * for each tapped position.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.BacterinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatcherAdapter extends BaseAdapter {


    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<BacterinBean> mDatas;
    /**
     * Keyed by row position; each tap stores the negation of that row's new isChecked value.
     * Public, so callers can read it.
     */
    public Map<Integer, Boolean> selected;

    public BatcherAdapter(Context mContext, List<BacterinBean> mDatas) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.selected = new HashMap<>();
    }
    @Override
    public int getCount() {

        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for an index past the end of the list.
        if (mDatas == null || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the row once and caches its views in a holder stored as the tag; a recycled
        // view reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choice_bathcer, null);
            holder = new ViewHolder();
            holder.checkbox = convertView.findViewById(R.id.cb_rem);
            holder.tv_bathcer= convertView.findViewById(R.id.tv_bathcer);
            holder.rl_root = convertView.findViewById(R.id.rl_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BacterinBean bean = mDatas.get(position);
        if (bean != null) {
            holder.tv_bathcer.setText("疫苗名称:"+bean.getBacterinname());
            if (selected.containsKey(position)) {
                holder.checkbox.setSelected(true);
            } else {
                holder.checkbox.setSelected(false);
            }

            // The bean's isChecked decides the shown state, replacing whatever the selected map
            // lookup set just before.
            holder.checkbox.setSelected(bean.isChecked);
            // Listeners are set on every bind because a recycled view must capture this row's
            // holder, bean and position, not those of the row it last showed. The row and the
            // check mark both toggle the same way.
            holder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.checkbox.isSelected()){
                        holder.checkbox.setSelected(false);
                            bean.isChecked =false;
                    }else{
                        holder.checkbox.setSelected(true);
                            bean.isChecked = true;
                    }

                    selected.put(position, !bean.isChecked);
                }
            });
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.checkbox.isSelected()){
                        holder.checkbox.setSelected(false);
                            bean.isChecked =false;
                    }else{
                        holder.checkbox.setSelected(true);
                            bean.isChecked = true;
                    }

                    selected.put(position, !bean.isChecked);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tv_bathcer;
        public ImageView checkbox;
        private LinearLayout rl_root;
    }

}
