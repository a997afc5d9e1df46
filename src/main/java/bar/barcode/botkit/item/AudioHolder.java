/*
 * Holds the icon and duration views of one inflated audio content view, plus the audio content
 * last bound to it, so a click on that view can find which recording it shows.
 */
package bar.barcode.botkit.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.sytatia.botlib.MessageContentAudio;

public class AudioHolder {

    /**
     * Replaced on every bind, so a reused view reports the message it shows now.
     */
    private MessageContentAudio content;

    private TextView duration;

    private ImageView icon;

    public MessageContentAudio getContent() {
        return content;
    }

    public TextView getDuration() {
        return duration;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setContent(MessageContentAudio content) {
        this.content = content;
    }

    public void setDuration(TextView duration) {
        this.duration = duration;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }
}
