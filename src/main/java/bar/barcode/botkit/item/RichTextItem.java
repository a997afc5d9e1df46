/*
 * Renders rich-text messages in one of two modes. Direct-show content renders its digest as HTML
 * in the title view, first without images and then, from a background thread, again with images
 * fetched by getDrawable. Other content shows an optional cover image, the title and the digest as
 * plain text. The holder tag ties the view to its current content, both for the late HTML result
 * and for passing taps to the optional listener.
 */
package bar.barcode.botkit.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bar.barcode.botkit.R;
import bar.barcode.botkit.media.BitmapUtil;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentRichText;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RichTextItem extends MessageItem implements View.OnClickListener, Html.ImageGetter {

    private Handler handler;

    private RichTextClickListener listener;

    public interface RichTextClickListener {
        void onRichTextClick(final MessageContentRichText content);
    }

    public RichTextItem(RichTextClickListener listener) {
        this.listener = listener;
        // The no-argument Handler binds to the looper of the thread that builds this item. Worker
        // results are posted through it, so construction needs a thread with a looper.
        this.handler = new Handler();
    }

    @Override
    public void bindContent(View view, Message message) {
        final RichTextHolder holder = (RichTextHolder) view.getTag();
        final MessageContentRichText content = (MessageContentRichText) message.getContent();
        holder.setContent(content);
        if (content.isDirectShow()) {
            holder.getCover().setVisibility(View.GONE);
            holder.getDigest().setVisibility(View.GONE);
            // Shows the HTML at once without an image getter, so the text appears before any
            // images load.
            holder.getTitle().setText(Html.fromHtml(content.getDigest()));
            // Each bind starts a new thread that parses the digest again, with this class as the
            // image getter, so the blocking network reads in getDrawable run off the posting
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spanned spanned = Html.fromHtml(content.getDigest(), RichTextItem.this, null);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the reused view was rebound in the meantime, the holder has other
                            // content and this stale result is dropped.
                            if (holder.getContent() == content) {
                                holder.getTitle().setText(spanned);
                            }
                        }
                    });
                }
            }).start();
        } else {
            // The cover path is relative to the app's files directory; without one the cover is
            // hidden.
            if (content.getCoverPath() != null) {
                File file = new File(view.getContext().getFilesDir(), content.getCoverPath());
                holder.getCover().setImageURI(Uri.fromFile(file));
                holder.getCover().setVisibility(View.VISIBLE);
            } else {
                holder.getCover().setVisibility(View.GONE);
            }
            holder.getTitle().setText(content.getTitle());
            holder.getDigest().setText(content.getDigest());
            // Visibility is restored here because direct-show mode hides the digest.
            holder.getDigest().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContent(Context context) {
        RichTextHolder holder = new RichTextHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.bar_content_rich_text, null);
        holder.setCover(view.findViewById(R.id.bar_content_rich_text_cover));
        holder.setTitle(view.findViewById(R.id.bar_content_rich_text_title));
        holder.setDigest(view.findViewById(R.id.bar_content_rich_text_digest));
        view.setTag(holder);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        InputStream in = null;
        try {
            in = new URL(source).openStream();
            drawable = Drawable.createFromStream(in, "img");
            // The intrinsic width and height are treated as dp and converted to pixels through
            // BitmapUtil.dpToPx.
            drawable.setBounds(0, 0, BitmapUtil.dpToPx(drawable.getIntrinsicWidth()), BitmapUtil.dpToPx(drawable.getIntrinsicHeight()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    @Override
    public void onClick(View view) {
        // Reports the content now bound to the tapped view.
        RichTextHolder holder = (RichTextHolder) view.getTag();
        if (listener != null) {
            listener.onRichTextClick(holder.getContent());
        }
    }
}
