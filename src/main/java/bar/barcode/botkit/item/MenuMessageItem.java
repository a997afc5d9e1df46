/*
 * Renders a menu message as a vertical list: a title row followed by one clickable row per menu
 * entry, all rebuilt on each bind. The menu content is tagged on the container and each entry on
 * its own row. onClick climbs from the tapped row to its parent, so it can report the entry
 * together with the menu type.
 */
package bar.barcode.botkit.item;

import bar.barcode.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.botlib.MenuItem;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentMenu;

public class MenuMessageItem extends MessageItem implements View.OnClickListener {

    private MenuClickListener listener;

    public interface MenuClickListener {
        void onMenuClick(MenuItem item, int menuType);
    }

    public MenuMessageItem(MenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean usesBubbleBackground() {
        return false;
    }

    @Override
    public void bindContent(View view, Message message) {
        LinearLayout container = (LinearLayout) view;
        MessageContentMenu content = (MessageContentMenu) message.getContent();
        Context context = view.getContext();
        container.setTag(content);
        // Clears rows left by an earlier bind of this reused view; without it the entries would
        // pile up.
        container.removeAllViewsInLayout();
        TextView titleText = (TextView) LayoutInflater.from(context).inflate(R.layout.bar_content_menu_title, null);
        // A menu name wins. Otherwise types 0, 1 and 2 pick a stock string, and any other type
        // gets an empty title. For example, a null name with type 1 shows bar_menu_title_type1.
        if (content.getMenuName() != null ) {
            titleText.setText(content.getMenuName());
        } else if (content.getMenuType() == 0) {
            titleText.setText(R.string.bar_menu_title_type0);
        } else if (content.getMenuType() == 1) {
            titleText.setText(R.string.bar_menu_title_type1);
        } else if (content.getMenuType() == 2) {
            titleText.setText(R.string.bar_menu_title_type2);
        } else {
            titleText.setText("");
        }
        titleText.setBackgroundResource(R.drawable.bar_menu_title_bg);
        container.addView(titleText);
        // An empty entry list leaves only the title row.
        int count = content.getMenuItems().size();
        for(int i = 0; i < count; i++) {
            MenuItem item = content.getMenuItems().get(i);
            TextView menuItemView = (TextView) LayoutInflater.from(context).inflate(R.layout.bar_content_menu_item, null);
            menuItemView.setText(item.getContent());
            menuItemView.setBackgroundResource(R.drawable.bar_menu_item_bg);
            menuItemView.setOnClickListener(this);
            // This entry tag and the container tag set above are what onClick reads back.
            menuItemView.setTag(item);
            container.addView(menuItemView);
        }
    }

    @Override
    public View createContent(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bar_content_menu, null);
    }

    @Override
    public void onClick(View view) {
        // A row's direct parent is the container tagged with the menu content.
        View container = (View) view.getParent();
        MessageContentMenu content = (MessageContentMenu) container.getTag();
        MenuItem item = (MenuItem) view.getTag();
        if (listener != null) {
            listener.onMenuClick(item, content.getMenuType());
        }
    }
}
