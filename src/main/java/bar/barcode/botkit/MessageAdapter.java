/*
 * Chat list adapter in which each message's content type picks a registered MessageItem renderer.
 * That renderer creates the bubble view and binds the message into it. A relative timestamp goes
 * to the first message and to any message sent more than five minutes after the one before it. The
 * fixed renderer array doubles as the view type count, so ListView recycles bubbles only within
 * one content type.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bar.barcode.botkit.media.RelativeTimeFormatter;

import com.sytatia.botlib.Message;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    /**
     * Indexed by content type, so content types must fall in 0 to 15.
     */
    protected bar.barcode.botkit.item.MessageItem[] renderers = new bar.barcode.botkit.item.MessageItem[16];
    protected Context context;
    protected RelativeTimeFormatter timeFormatter;
    protected ArrayList<Message> messages;

    public MessageAdapter(Context context) {
        this.context = context;
        timeFormatter = new RelativeTimeFormatter(context);
    }

    private View inflateLoadingView() {
        return LayoutInflater.from(context).inflate(R.layout.message_loading, null);
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * A renderer should be registered before messages of that type are shown; until then those
     * rows show the loading view.
     */
    public void setRenderer(int itemType, bar.barcode.botkit.item.MessageItem msgItem) {
        renderers[itemType] = msgItem;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getContentType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message msg = messages.get(position);
        bar.barcode.botkit.item.MessageItem msgItem = renderers[msg.getContentType()];
        if (msgItem == null) {
            // The loading view is inflated fresh each time and convertView is not reused here.
            return inflateLoadingView();
        }

        String relTimeStr = null;
        // Example: previous at 10:00:00 and this at 10:06:00 differ by 360000 ms, which is over
        // 300000, so a time is shown. A gap of exactly 5 minutes shows none.
        if (position == 0) {
            relTimeStr = timeFormatter.format(msg.getSendTime());
        } else {
            Message previous = messages.get(position - 1);
            long diffInMilliseconds = msg.getSendTime().getTime() - previous.getSendTime().getTime();
            if (diffInMilliseconds > 5 * 60 * 1000) { // 5 minutes
                relTimeStr = timeFormatter.format(msg.getSendTime());
            }
        }

        // ListView only hands back a convertView of the same view type, which is the content type,
        // so it came from this renderer's createBubble.
        View bubbleView = convertView;
        if (bubbleView == null) {
            bubbleView = msgItem.createBubble(context);
        }
        msgItem.bind(bubbleView, msg, relTimeStr);
        return bubbleView;
    }

    @Override
    public int getViewTypeCount() {
        return renderers.length;
    }

    @Override
    public void notifyDataSetChanged() {
        // The formatter's boundaries are refreshed before the list rebinds rows, so the labels
        // bound next are computed against them.
        timeFormatter.updateBoundaries();
        super.notifyDataSetChanged();
    }

}
