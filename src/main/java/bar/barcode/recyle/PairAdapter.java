/*
 * Shows two parallel lists as name/value rows in a list view. Row i pairs names[i] with values[i],
 * the row count follows names, and rows with no matching value show empty text.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

public class PairAdapter extends BaseAdapter
{
    LinkedList<String> names;
    LinkedList<String> values;
    LayoutInflater inflater;

    public PairAdapter(Context context, LinkedList<String> names, LinkedList<String> values) {
        this.names = names;
        this.values = values;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    /**
     * Joins the pair with a colon; for example "tag" and "5" give "tag:5". This throws if values
     * is shorter than names.
     */
    @Override
    public Object getItem(int position) {
        return names.get(position) + ":" + values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup viewGroup) {
        PairHolder holder;
        View newView;
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // holder from their tag.
        if (oldView == null) {
            holder = new PairHolder();
            newView = inflater.inflate(R.layout.item_ear_mark, null);
            holder.nameText = newView.findViewById(R.id.tv_key);
            holder.valueText = newView.findViewById(R.id.tv_value);
            newView.setTag(holder);
        } else {
            holder = (PairHolder) oldView.getTag();
            newView = oldView;
        }
        if (position < names.size()) {
            holder.nameText.setText(names.get(position));
        }
        // The value is cleared when values is shorter, so a recycled row does not keep a stale
        // value from an earlier position.
        if (position < values.size()) {
            holder.valueText.setText(values.get(position));
        } else {
            holder.valueText.setText("");
        }
        return newView;
    }

    class PairHolder {
        TextView nameText;
        TextView valueText;
    }

}
