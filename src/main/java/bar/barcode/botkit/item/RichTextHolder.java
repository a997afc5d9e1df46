/*
 * Caches the cover, title and digest views of one rich-text content view, plus the content last
 * bound to it; RichTextItem keeps it as the view's tag.
 */
package bar.barcode.botkit.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.sytatia.botlib.MessageContentRichText;

public class RichTextHolder {

    /**
     * Compared by identity in the late HTML callback, so a result for content that has since been
     * replaced is dropped.
     */
    private MessageContentRichText content;

    private TextView title;

    private TextView digest;

    private ImageView cover;

    public MessageContentRichText getContent() {
        return content;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDigest() {
        return digest;
    }

    public ImageView getCover() {
        return cover;
    }

    public void setContent(MessageContentRichText content) {
        this.content = content;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setDigest(TextView digest) {
        this.digest = digest;
    }

    public void setCover(ImageView cover) {
        this.cover = cover;
    }
}
