/*
 * List adapter that shows each MenuItem's content in a TextView inflated from the menu option
 * layout. The whole item list is swapped in through setItems, which also refreshes the list.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytatia.botlib.MenuItem;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MenuItem> items;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; the cast relies on the layout's root view being a
        // TextView.
        TextView menuItemTV = (TextView) view;
        if (menuItemTV == null) {
            menuItemTV = (TextView) LayoutInflater.from(context).inflate(R.layout.menu_option, null);
        }
        MenuItem item = items.get(position);
        menuItemTV.setText(item.getContent());
        // The MenuItem is stored as the view's tag, so click handling can get the item straight
        // from the row view.
        menuItemTV.setTag(item);
        return menuItemTV;
    }


}
