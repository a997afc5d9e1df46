/*
 * Text span that draws its characters shifted by an x and y offset, both starting at zero. The
 * offsets are read only during draw, so a new value shows at the next redraw, which the span never
 * requests itself.
 */
package bar.barcode.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class JumpingSpan extends ReplacementSpan {

    private float translationX = 0.0f;
    private float translationY = 0.0f;

    /**
     * Reports only the measured text width with no offset added, so shifting the glyphs never
     * moves neighbouring text.
     */
    @Override public int getSize(Paint paint, CharSequence text,
            int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return (int) paint.measureText(text, start, end);
    }

    @Override public void draw(Canvas canvas, CharSequence text,
            int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        canvas.drawText(text, start, end, x + translationX, y + translationY,
                paint);
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }
}
