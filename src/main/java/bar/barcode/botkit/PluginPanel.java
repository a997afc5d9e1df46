/*
 * Manages a grid of plugin buttons, each an inflated layout holding an icon button and a label,
 * and each tagged with an integer id. The items list mirrors the grid's child order, so one index
 * addresses both. Plugins can be hidden by index or by tag, which sets them to GONE. A tap on an
 * icon reads the tag from the icon's parent layout and passes it to the registered listener.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PluginPanel implements View.OnClickListener {
    private Context context;
    private GridLayout grid;
    private ArrayList<View> items;
    private OnPluginClickListener listener;

    public interface OnPluginClickListener {
        void onPluginClick(int tag);
    }

    public PluginPanel(GridLayout grid) {
        this.grid = grid;
        this.context = grid.getContext();
        items = new ArrayList<>();
    }

    /**
     * Linear search that returns the first item whose tag matches, or -1, which setItemHidden then
     * ignores.
     */
    private int indexOfTag(int tag) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            View item = items.get(i);
            if (((Integer) item.getTag()).intValue() == tag) {
                return i;
            }
        }
        return -1;
    }

    public void setItemHidden(int index, boolean hidden) {
        // Out-of-range indexes, including -1 from a missing tag, are silently ignored.
        if (index >= 0 && index < items.size()) {
            items.get(index).setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setHiddenByTag(int tag, boolean hidden) {
        int index = indexOfTag(tag);
        setItemHidden(index, hidden);
    }

    public void addPlugin(int icRes, int strRes, int tag) {
        addPluginAt(icRes, strRes, items.size(), tag);
    }

    public void addPluginAt(int icRes, int strRes, int index, int tag) {
        LinearLayout plugin = (LinearLayout) View.inflate(context, R.layout.plugin, null);
        ImageButton ib = plugin.findViewById(R.id.plugin_icon);
        Drawable ic = context.getResources().getDrawable(icRes);
        ib.setImageDrawable(ic);
        ib.setOnClickListener(this);
        TextView tv = plugin.findViewById(R.id.plugin_text);
        tv.setText(strRes);

        // The tag goes on the whole plugin layout, not the button, which is why onClick reads it
        // from the button's parent.
        plugin.setTag(new Integer(tag));
        // Inserting at the same index in the list and the grid keeps them aligned, as long as no
        // other children are added to the grid.
        items.add(index, plugin);
        grid.addView(plugin, index);
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer) ((View) view.getParent()).getTag();
        listener.onPluginClick(tag.intValue());
    }

    public void setOnPluginClickListener(OnPluginClickListener listener) {
        this.listener = listener;
    }
}
