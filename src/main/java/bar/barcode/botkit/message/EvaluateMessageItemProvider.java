/*
 * Renders an evaluate message as a centred content block without time, portraits or feedback
 * buttons, and passes taps on it to an optional listener. createContentView inflates the layout
 * and registers this object as its click handler. bindMessageView reshapes the holder stored in
 * the row's tag, then calls bindContentView, which writes the title and tags the view with the
 * message content. onClick reads that tag back, so a tap delivers the content from the most recent
 * bind.
 */
package bar.barcode.botkit.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentEvaluate;

public class EvaluateMessageItemProvider extends MessageItemProvider implements View.OnClickListener {

    private OnContentClickListener contentClickListener;

    public EvaluateMessageItemProvider(OnContentClickListener clickListener) {
        this.contentClickListener = clickListener;
    }

    @Override
    public View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pd_item_message_evaluate, null);
        contentView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void bindMessageView(View view, Message message, String time) {
        // The row's tag must already hold a MessageItemHolder; otherwise this cast throws.
        MessageItemHolder item = (MessageItemHolder) view.getTag();
        item.getTime().setVisibility(View.GONE);
        item.getPortraitUser().setVisibility(View.GONE);
        item.getPortraitRobot().setVisibility(View.GONE);
        item.getFeedbackUp().setVisibility(View.GONE);
        item.getFeedbackDown().setVisibility(View.GONE);

        // The params are edited in place and set back so the bubble is laid out again with centre
        // gravity; the cast assumes a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getMessageBack().getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        item.getMessageBack().setLayoutParams(layoutParams);

        View contentView = item.getContentView();
        // The content view stays hidden while it is rebound and is shown once the new title is in
        // place.
        contentView.setVisibility(View.GONE);
        bindContentView(contentView, message);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindContentView(View view, Message message) {
        TextView title = view.findViewById(R.id.pd_message_item_title);
        title.setText(((MessageContentEvaluate) message.getContent()).getMessage());
        // This tag is the only link to onClick, which casts it back to MessageContentEvaluate.
        view.setTag(message.getContent());
    }

    @Override
    public void onClick(View v) {
        MessageContentEvaluate content = (MessageContentEvaluate) v.getTag();
        // With no listener, a tap is ignored.
        if (contentClickListener != null) {
            contentClickListener.onClick(content);
        }
    }

    public interface OnContentClickListener {

        void onClick(MessageContentEvaluate content);
    }
}
