package bar.barcode.botkit.message;

import android.content.Context;
import android.view.View;

import com.sytatia.botlib.Message;

/**
 * Renders one kind of message: createContentView builds the kind's inner view and bindContentView
 * fills it. The row around it carries a MessageItemHolder as its tag.
 */
public abstract class MessageItemProvider {

    public abstract View createContentView(Context context);

    public abstract void bindContentView(View view, Message message);

    /**
     * Shows the time (hidden when null) and binds the content. Kinds with their own row look
     * override this.
     */
    public void bindMessageView(View view, Message message, String time) {
        MessageItemHolder item = (MessageItemHolder) view.getTag();
        if (time == null) {
            item.getTime().setVisibility(View.GONE);
        } else {
            item.getTime().setVisibility(View.VISIBLE);
            item.getTime().setText(time);
        }
        bindContentView(item.getContentView(), message);
    }
}
