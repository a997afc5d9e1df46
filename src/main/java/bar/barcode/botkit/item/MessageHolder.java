/*
 * Caches the views of one chat bubble row and the message bound to it. MessageItem.createBubble
 * fills the view references once and attaches the holder as the row's tag. bind and the feedback
 * click handlers read it back, and the base bind replaces the message each time the row is reused.
 */
package bar.barcode.botkit.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.botlib.Message;

public class MessageHolder {

    /**
     * Set by the base bind. The like and dislike handlers act only while it is non-null and has no
     * feedback result yet.
     */
    private Message message;

    private LinearLayout container;

    private TextView timeText;

    /**
     * Frame that receives the type-specific content view and, when the item type allows it, the
     * left or right bubble background.
     */
    private FrameLayout bubble;

    private ImageView likeButton;

    private ImageView dislikeButton;

    /**
     * The view produced by createContent, which bind later passes to bindContent.
     */
    private View contentView;

    /**
     * Shows the bot's default avatar and is visible for sent messages. The left avatar shows the
     * client avatar for received messages.
     */
    private ImageView rightAvatar;

    private ImageView leftAvatar;

    public LinearLayout getContainer() {
        return container;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public Message getMessage() {
        return message;
    }

    public FrameLayout getBubble() {
        return bubble;
    }

    public ImageView getLikeButton() {
        return likeButton;
    }

    public ImageView getDislikeButton() {
        return dislikeButton;
    }

    public View getContentView() {
        return contentView;
    }

    public ImageView getRightAvatar() {
        return rightAvatar;
    }

    public ImageView getLeftAvatar() {
        return leftAvatar;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public void setTimeText(TextView timeText) {
        this.timeText = timeText;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setBubble(FrameLayout bubble) {
        this.bubble = bubble;
    }

    public void setLikeButton(ImageView likeButton) {
        this.likeButton = likeButton;
    }

    public void setDislikeButton(ImageView dislikeButton) {
        this.dislikeButton = dislikeButton;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setRightAvatar(ImageView rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public void setLeftAvatar(ImageView leftAvatar) {
        this.leftAvatar = leftAvatar;
    }
}
