/*
 * Renders plain text messages and offers a copy action through a long-press context menu. A touch
 * listener and the contextMenuShown flag work together to consume the finger lift that ends a long
 * press which opened the menu. The flag is cleared on ACTION_DOWN, set when the menu is built and
 * returned on ACTION_UP.
 */
package bar.barcode.botkit.item;

import bar.barcode.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentText;

public class TextItem extends MessageItem implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener, View.OnTouchListener {

    /**
     * One flag serves every view this instance created, since each of them registers this instance
     * as its listener.
     */
    private boolean contextMenuShown;

    @Override
    public void bindContent(View view, Message message) {
        TextView text = (TextView) view;
        MessageContentText content = (MessageContentText) message.getContent();
        text.setText(content.getText());
    }

    @Override
    public View createContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bar_content_text, null);
        view.setOnCreateContextMenuListener(this);
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The pressed view is attached as the menu item's action view, so onMenuItemClick knows
        // which text to copy.
        menu.add(android.R.string.copy).setActionView(v).setOnMenuItemClickListener(this);
        contextMenuShown = true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TextView text = (TextView) item.getActionView();
        ClipData clip = ClipData.newPlainText("Text", text.getText());
        ClipboardManager clipboard = (ClipboardManager)
                text.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        // Returning false leaves the menu item event unconsumed, so normal handling continues.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            contextMenuShown = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // True consumes the lift after a context menu has opened, so it is not also handled as
            // a click.
            return contextMenuShown;
        }
        return false;
    }
}
