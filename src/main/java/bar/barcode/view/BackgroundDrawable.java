/*
 * Paints a filled rounded rectangle over its current bounds with one anti-aliased Paint. Alpha and
 * colour-filter changes go into that Paint and request a redraw. getOpacity works from the Paint's
 * alpha and the radius.
 */
package bar.barcode.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one colour, with corners rounded by the given radius in pixels.
 * Example: new BackgroundDrawable(12, -1) paints white (0xFFFFFFFF) with 12px corners.
 */
public class BackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public BackgroundDrawable(int radius, int color) {
        this.radius = radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are read on each draw, so a later setBounds is picked up; the RectF is reused
        // to avoid allocating during drawing.
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        int alpha = paint.getAlpha();
        // Only full alpha with square corners covers every pixel. Rounded corners leave their
        // corner pixels uncovered, so alpha 255 with radius 12 still reports TRANSLUCENT. A colour
        // with alpha 0x80 also sets the Paint alpha to 128.
        if (alpha == 255 && radius <= 0) {
            return PixelFormat.OPAQUE;
        }
        return alpha == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }
}
