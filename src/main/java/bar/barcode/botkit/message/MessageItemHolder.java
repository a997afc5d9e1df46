package bar.barcode.botkit.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
