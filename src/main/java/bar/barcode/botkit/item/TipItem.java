/*
 * Renders a tip as a centred line of text inside the bubble frame, with no timestamp, avatars or
 * feedback buttons. bind replaces the base implementation and never stores the message in the
 * holder. It then calls bindContent, which sets the tip text on the content view.
 */
package bar.barcode.botkit.item;

import bar.barcode.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentTip;

public class TipItem extends MessageItem {

    @Override
    public void bindContent(View view, Message message) {
        TextView text = (TextView) view;
        MessageContentTip content = (MessageContentTip) message.getContent();
        text.setText(content.getTip());
    }

    @Override
    public View createContent(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bar_content_tip, null);
    }

    @Override
    public void bind(View view, Message message, String time) {
        MessageHolder holder = (MessageHolder) view.getTag();
        holder.getTimeText().setVisibility(View.GONE);
        holder.getRightAvatar().setVisibility(View.GONE);
        holder.getLeftAvatar().setVisibility(View.GONE);
        holder.getLikeButton().setVisibility(View.GONE);
        holder.getDislikeButton().setVisibility(View.GONE);
        // The centring is written back through setLayoutParams so the container is laid out again.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        holder.getContainer().setLayoutParams(params);
        View contentView = holder.getContentView();
        // The same hide, bind and show order as the base bind.
        contentView.setVisibility(View.GONE);
        bindContent(contentView, message);
        contentView.setVisibility(View.VISIBLE);
    }
}
