package bar.barcode.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for use inside a ScrollView: it measures the full height of all its rows and
 * does not scroll itself, so the enclosing ScrollView scrolls the whole page.
 */
public class ScollRecyleView extends RecyclerView {

    public ScollRecyleView(Context context) {
        this(context, null);
    }

    public ScollRecyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScollRecyleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with the largest size a MeasureSpec holds lets every row be laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
