/*
 * Base for the chat row types. createBubble builds the shared bubble frame once per view and gets
 * the type's content view from createContent. bind fills that frame for a given message and then
 * hands the content view to the subclass's bindContent. A MessageHolder stored as the row's tag
 * carries the views and the current message between creation, binding and the like/dislike
 * handlers. Subclasses can turn off the bubble background with usesBubbleBackground or replace
 * bind entirely.
 */
package bar.barcode.botkit.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.botkit.BotAvatarClient;
import bar.barcode.botkit.R;

import com.sytatia.botlib.Message;

public abstract class MessageItem {

    public View createBubble(Context context) {
        MessageHolder holder = new MessageHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.bar_bubble, null);
        holder.setTimeText(view.findViewById(R.id.bar_bubble_time));
        holder.setContainer(view.findViewById(R.id.bar_bubble_container));
        holder.setBubble(view.findViewById(R.id.bar_bubble_bubble));
        holder.setRightAvatar(view.findViewById(R.id.bar_bubble_avatar_right));
        holder.setLeftAvatar(view.findViewById(R.id.bar_bubble_avatar_left));
        holder.setLikeButton(view.findViewById(R.id.bar_bubble_like));
        holder.setDislikeButton(view.findViewById(R.id.bar_bubble_dislike));
        // The holder tag is how bind and subclass overrides find the cached views later.
        view.setTag(holder);
        // createContent runs once per bubble here, and bindContent reuses the same content view
        // for each message.
        View content = createContent(context);
        holder.setContentView(content);
        holder.getBubble().addView(content);
        // Avatars are set only at creation, so a bubble keeps the drawables the client returned
        // when it was built. A null drawable leaves the layout's own image.
        Drawable botAvatar = BotAvatarClient.getInstance().getDefaultAvatar();
        Drawable avatar = BotAvatarClient.getInstance().getAvatar();
        if (botAvatar != null) {
            holder.getRightAvatar().setImageDrawable(botAvatar);
        }
        if (avatar != null) {
            holder.getLeftAvatar().setImageDrawable(avatar);
        }
        // Tagging each button with the holder lets the handler read the message bound at click
        // time, not at creation.
        holder.getLikeButton().setTag(holder);
        holder.getLikeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHolder holder = (MessageHolder) v.getTag();
                // Feedback is one-shot. Once a result is recorded, neither button sends again; for
                // example, after a like the result is true, so a later dislike tap is ignored.
                if (holder.getMessage() != null && holder.getMessage().getFeedbackResult() == null) {
                    BotAvatarClient.getInstance().sendFeedback(holder.getMessage().getFeedbackId(), true);
                    holder.getMessage().setFeedbackResult(true);
                    holder.getLikeButton().setSelected(true);
                }
            }
        });
        holder.getDislikeButton().setTag(holder);
        holder.getDislikeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHolder holder = (MessageHolder) v.getTag();
                if (holder.getMessage() != null && holder.getMessage().getFeedbackResult() == null) {
                    BotAvatarClient.getInstance().sendFeedback(holder.getMessage().getFeedbackId(), false);
                    holder.getMessage().setFeedbackResult(false);
                    holder.getDislikeButton().setSelected(true);
                }
            }
        });
        return view;
    }

    public abstract View createContent(Context context);

    public abstract void bindContent(View view, Message message);

    /**
     * Visibility and selection are set on every branch because the row may have shown a different
     * message before.
     */
    public void bind(View view, Message message, String time) {
        MessageHolder holder = (MessageHolder) view.getTag();
        holder.setMessage(message);
        // A null time hides the timestamp row.
        if (time == null) {
            holder.getTimeText().setVisibility(View.GONE);
        } else {
            holder.getTimeText().setVisibility(View.VISIBLE);
            holder.getTimeText().setText(time);
        }
        // Received messages sit at the start with the left avatar, and other messages at the end
        // with the right avatar. The unused avatar is INVISIBLE, not GONE, so it still takes up
        // its space.
        if (message.getDirection() == Message.DirectionRecv) {
            if (usesBubbleBackground()) {
                holder.getBubble().setBackgroundResource(R.drawable.bar_bubble_left);
            }
            holder.getRightAvatar().setVisibility(View.INVISIBLE);
            holder.getLeftAvatar().setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
            params.gravity = Gravity.START;
            holder.getContainer().setLayoutParams(params);
        } else {
            if (usesBubbleBackground()) {
                holder.getBubble().setBackgroundResource(R.drawable.bar_bubble_right);
            }
            holder.getRightAvatar().setVisibility(View.VISIBLE);
            holder.getLeftAvatar().setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
            params.gravity = Gravity.END;
            holder.getContainer().setLayoutParams(params);
        }
        // The buttons appear only when the message has a feedback id. A stored result marks the
        // matching button as selected and clears the other.
        if (message.getFeedbackId() != null) {
            holder.getLikeButton().setVisibility(View.VISIBLE);
            holder.getDislikeButton().setVisibility(View.VISIBLE);
            if (message.getFeedbackResult() != null) {
                if (message.getFeedbackResult()) {
                    holder.getLikeButton().setSelected(true);
                    holder.getDislikeButton().setSelected(false);
                } else {
                    holder.getLikeButton().setSelected(false);
                    holder.getDislikeButton().setSelected(true);
                }
            } else {
                holder.getLikeButton().setSelected(false);
                holder.getDislikeButton().setSelected(false);
            }
        } else {
            holder.getLikeButton().setVisibility(View.GONE);
            holder.getDislikeButton().setVisibility(View.GONE);
        }
        // The content is hidden during bindContent and shown again after it.
        View contentView = holder.getContentView();
        contentView.setVisibility(View.GONE);
        bindContent(contentView, message);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Subclasses return false when their content draws its own background.
     */
    public boolean usesBubbleBackground() {
        return true;
    }
}
