/*
 * Base for list-view adapters over a typed list with a single row layout. getView asks
 * ViewHolder.get for a holder, passing the recycled view, parent, layout and position. It then
 * hands the holder, item and position to the subclass's bindView and returns the holder's root
 * view.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TypedListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    /**
     * The layout resource used for every row.
     */
    protected final int layoutRes;

    public TypedListAdapter(Context context, List<T> list, int layoutResId) {
        super();
        this.context = context;
        LayoutInflater.from(context);
        this.items = list;
        this.layoutRes = layoutResId;
    }

    private ViewHolder obtainItemHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutRes, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end give null, so bindView can receive a null item.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup viewGroup) {
        ViewHolder holder = obtainItemHolder(position, oldView, viewGroup);
        T item = getItem(position);

        bindView(holder, item, position);
        // The holder's root view is returned, so a recycled view comes back through the holder.
        return holder.getRootView();
    }

    /**
     * Subclasses fill the row's views here; it runs on every getView call.
     */
    public abstract void bindView(ViewHolder holder, T item, int position);
}
