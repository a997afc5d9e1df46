/*
 * Renders an evaluation prompt as a centred row with no time, avatars or feedback buttons. bind
 * replaces the base layout logic and then calls bindContent, which sets the prompt text and stores
 * the content object as the content view's tag. onClick reads that tag back and passes it to the
 * optional listener.
 */
package bar.barcode.botkit.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.botkit.R;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentEvaluate;

public class EvaluateItem extends MessageItem implements View.OnClickListener {

    private EvaluateClickListener listener;

    public interface EvaluateClickListener {
        void onEvaluateClick(MessageContentEvaluate content);
    }

    public EvaluateItem(EvaluateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindContent(View view, Message message) {
        TextView text = view.findViewById(R.id.bar_content_rich_text_title);
        MessageContentEvaluate content = (MessageContentEvaluate) message.getContent();
        text.setText(content.getMessage());
        // The content object itself is the tag here, not a holder, and onClick casts it back.
        view.setTag(message.getContent());
    }

    @Override
    public View createContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bar_content_evaluate, null);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void bind(View view, Message message, String time) {
        MessageHolder holder = (MessageHolder) view.getTag();
        holder.getTimeText().setVisibility(View.GONE);
        holder.getRightAvatar().setVisibility(View.GONE);
        holder.getLeftAvatar().setVisibility(View.GONE);
        holder.getLikeButton().setVisibility(View.GONE);
        holder.getDislikeButton().setVisibility(View.GONE);
        // The params are fetched, changed and set back so the container is laid out again, centred
        // both ways.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        holder.getContainer().setLayoutParams(params);
        View contentView = holder.getContentView();
        // The content view is hidden while it is rebound and shown afterwards, the same order the
        // base bind uses.
        contentView.setVisibility(View.GONE);
        bindContent(contentView, message);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        MessageContentEvaluate content = (MessageContentEvaluate) view.getTag();
        if (listener != null) {
            listener.onEvaluateClick(content);
        }
    }
}
