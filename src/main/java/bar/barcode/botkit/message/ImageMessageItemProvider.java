/*
 * Shows an image message by loading a file from the app's private files directory into an
 * ImageView, and reports taps on it to an optional listener. createContentView inflates the layout
 * and makes this object its click handler. bindContentView loads the image and tags the view with
 * the message content, which onClick reads back and forwards.
 */
package bar.barcode.botkit.message;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import bar.barcode.R;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentImage;

import java.io.File;

public class ImageMessageItemProvider extends MessageItemProvider implements View.OnClickListener {

    private OnContentClickListener contentClickListener;

    public ImageMessageItemProvider(OnContentClickListener clickListener) {
        this.contentClickListener = clickListener;
    }

    @Override
    public View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pd_item_message_image, null);
        contentView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void bindContentView(View view, Message message) {
        // The cast requires the root of pd_item_message_image to be an ImageView.
        ImageView image = (ImageView) view;
        MessageContentImage content = (MessageContentImage) message.getContent();
        // The data path is resolved against getFilesDir, so a path of img/a.png points to
        // img/a.png inside that directory.
        File file = new File(image.getContext().getFilesDir(), content.getDataPath());
        image.setImageURI(Uri.fromFile(file));
        image.setTag(content);
    }

    @Override
    public void onClick(View v) {
        MessageContentImage content = (MessageContentImage) v.getTag();
        // With no listener, a tap is ignored.
        if (contentClickListener != null) {
            contentClickListener.onClick(content);
        }
    }

    public interface OnContentClickListener {

        void onClick(MessageContentImage content);
    }
}
