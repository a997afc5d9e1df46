/*
 * Adapter that shows two parallel string lists as key-value rows, with the key list setting the
 * row count. Entry i of each list forms row i; if the value list is shorter than the key list, the
 * extra rows show an empty value.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bar.barcode.R;

import java.util.LinkedList;

public class EarMarkInfoAdapter extends BaseAdapter {

    private Context context;
    LinkedList<String> list_key;
    LinkedList<String> list_value;
    LayoutInflater inflater;

    public EarMarkInfoAdapter (Context context, LinkedList<String> list_key,
                       LinkedList<String> list_value
    ) {
        this.context = context;
        this.list_key = list_key;
        this.list_value = list_value;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list_key.size();
    }

    @Override
    public Object getItem(int position) {
        // Joins the entries as key:value, so A and 1 give A:1; unlike getView, it throws
        // IndexOutOfBoundsException when the value list is shorter.
        return list_key.get(position)+":"+list_value.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_ear_mark, null);
            viewHolder.tv_key = convertView.findViewById(R.id.tv_key);
            viewHolder.tv_value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (position<list_key.size()) {
            viewHolder.tv_key.setText(list_key.get(position));
        }
        // The blank is needed because a recycled row would otherwise keep the previous row's
        // value; for keys [A, B, C] and values [1, 2], row 2 shows C with nothing beside it.
        if (position<list_value.size()) {
            viewHolder.tv_value.setText(list_value.get(position));
        } else {
            viewHolder.tv_value.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_key;
        TextView tv_value;
    }
}
