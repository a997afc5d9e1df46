/*
 * Renders audio messages. createContent inflates the view and keeps its widgets in an AudioHolder
 * stored as the view's tag. bindContent picks a left or right icon and text alignment from the
 * message direction and shows the recording's length in whole seconds. A tap on the view hands the
 * bound audio content to the optional listener.
 */
package bar.barcode.botkit.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bar.barcode.botkit.R;
import bar.barcode.botkit.media.AudioRecorder;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentAudio;

import java.io.File;

public class AudioItem extends MessageItem implements View.OnClickListener {

    private AudioClickListener listener;

    public interface AudioClickListener {
        void onAudioClick(MessageContentAudio content);
    }

    public AudioItem(AudioClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindContent(View view, Message message) {
        AudioHolder holder = (AudioHolder) view.getTag();
        MessageContentAudio content = (MessageContentAudio) message.getContent();
        if (message.getDirection() == Message.DirectionRecv) {
            holder.getIcon().setImageResource(R.drawable.bar_audio_left);
            holder.getDuration().setGravity(Gravity.LEFT);
        } else {
            holder.getIcon().setImageResource(R.drawable.bar_audio_right);
            holder.getDuration().setGravity(Gravity.RIGHT);
        }
        // Stored so that onClick, which only receives the view, can report the content of the
        // message now bound to this reused view.
        holder.setContent(content);
        // The data path is resolved against the app's private files directory.
        File file = new File(view.getContext().getFilesDir(), content.getDataPath());
        long duration = AudioRecorder.getAudioDuration(file);
        // The value is integer-divided by 1000 and followed by two apostrophes, so 4750 is shown
        // as 4''.
        holder.getDuration().setText(String.format("%d''", duration / 1000));
    }

    @Override
    public View createContent(Context context) {
        AudioHolder holder = new AudioHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.bar_content_audio, null);
        holder.setIcon(view.findViewById(R.id.bar_content_audio_icon));
        holder.setDuration(view.findViewById(R.id.bar_content_audio_duration));
        view.setTag(holder);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The holder tag set in createContent is the way back to the bound content. With no
        // listener the tap is ignored.
        AudioHolder holder = (AudioHolder) view.getTag();
        if (listener != null) {
            listener.onAudioClick(holder.getContent());
        }
    }
}
