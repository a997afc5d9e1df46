package bar.barcode.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A loading indicator: an image above a line of text, centred. The image spins while the view
 * is shown. Every setter takes two resource ids and applies each by its type: a string becomes
 * the text, a color the text colour, a drawable or mipmap the image, and a raw resource (a
 * picture file such as a GIF) the image's first frame.
 */
public class LoadingView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final RotateAnimation spin;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
    }

    /** Image and text, e.g. (R.drawable.goose, R.string.loading_text). */
    public void setLoading(int imageRes, int textRes) {
        apply(imageRes);
        apply(textRes);
    }

    /** Image and text colour, e.g. (R.drawable.logo, R.color.colorPrimaryDark). */
    public void setLoadingImage(int imageRes, int colorRes) {
        apply(imageRes);
        apply(colorRes);
    }

    /** Text and its colour, e.g. (R.string.loading_data, R.color.white). */
    public void setLoadingText(int textRes, int colorRes) {
        apply(textRes);
        apply(colorRes);
    }

    /** Any two resources, each applied by its type (see the class comment). */
    public void setLoadingResources(int firstRes, int secondRes) {
        apply(firstRes);
        apply(secondRes);
    }

    /** Applies both resources and shows the view, which starts the spinning. */
    public void startLoading(int firstRes, int secondRes) {
        setLoadingResources(firstRes, secondRes);
        setVisibility(VISIBLE);
        updateAnimation();
    }

    private void apply(int resId) {
        Resources resources = getResources();
        String type = resources.getResourceTypeName(resId);
        if ("string".equals(type)) {
            textView.setText(resId);
            textView.setVisibility(VISIBLE);
        } else if ("color".equals(type)) {
            textView.setTextColor(ContextCompat.getColor(getContext(), resId));
        } else if ("raw".equals(type)) {
            try (InputStream in = resources.openRawResource(resId)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // Closing a resource stream failed; the image was already decoded.
            }
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        }
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        imageView.clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (imageView == null) {
            // Called from the super constructor, before the children exist.
            return;
        }
        boolean run = isAttachedToWindow() && isShown() && imageView.getVisibility() == VISIBLE;
        if (run && imageView.getAnimation() == null) {
            imageView.startAnimation(spin);
        } else if (!run && imageView.getAnimation() != null) {
            imageView.clearAnimation();
        }
    }
}
