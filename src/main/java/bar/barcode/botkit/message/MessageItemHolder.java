package bar.barcode.botkit.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bar.barcode.R;

/**
 * Cache of a message row's children, stored as the row's tag. The message background must sit in
 * a LinearLayout, since providers change its LinearLayout.LayoutParams.
 */
public class MessageItemHolder {

    private TextView time;

    private ImageView portraitUser;

    private ImageView portraitRobot;

    private ImageView feedbackUp;

    private ImageView feedbackDown;

    private View messageBack;

    private View contentView;

    /**
     * Finds the children of a row inflated from bar_bubble: received messages show the left
     * portrait, sent ones the right. contentView is the kind's view inside the bubble.
     */
    public MessageItemHolder(View row, View contentView) {
        time = row.findViewById(R.id.bar_bubble_time);
        portraitUser = row.findViewById(R.id.bar_bubble_avatar_right);
        portraitRobot = row.findViewById(R.id.bar_bubble_avatar_left);
        feedbackUp = row.findViewById(R.id.bar_bubble_like);
        feedbackDown = row.findViewById(R.id.bar_bubble_dislike);
        messageBack = row.findViewById(R.id.bar_bubble_bubble);
        this.contentView = contentView;
    }

    public TextView getTime() {
        return time;
    }

    public ImageView getPortraitUser() {
        return portraitUser;
    }

    public ImageView getPortraitRobot() {
        return portraitRobot;
    }

    public ImageView getFeedbackUp() {
        return feedbackUp;
    }

    public ImageView getFeedbackDown() {
        return feedbackDown;
    }

    public View getMessageBack() {
        return messageBack;
    }

    public View getContentView() {
        return contentView;
    }
}
