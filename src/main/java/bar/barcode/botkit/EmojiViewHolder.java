/*
 * Builds a paged emoji keyboard inside the given LinearLayout. Integer code points from a resource
 * array become one-character strings, which fill 8-by-3 grids of text cells inside a ViewPager,
 * with one indicator dot per page below it. The class serves as the pager's adapter, returning the
 * prebuilt grids. It also listens for page changes, keeping exactly the current page's dot
 * selected. As a click listener it forwards the tapped cell's text to the registered
 * OnEmojiClickListener, so that listener must be set before the user can tap.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.botkit.util.DisplayUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class EmojiViewHolder extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private List<View> gridPages;
    private List<View> indicators;
    private OnEmojiClickListener emojiListener;

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    public EmojiViewHolder(LinearLayout parent) {
        Context context = parent.getContext();
        int[] codePoints = context.getResources().getIntArray(R.array.sym);
        String[] emoji = new String[codePoints.length];
        // UTF-32 little-endian BOM followed by the code point in little-endian order
        byte[] little32 = new byte[]{-1, -2, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < codePoints.length; i++) {
            int code = codePoints[i];
            // The code point is written low byte first into bytes 4 to 7; for example 0x00012345
            // gives 0x45, 0x23, 0x01, 0x00.
            little32[4] = (byte) (code & 0xFF);
            little32[5] = (byte) ((code >> 8) & 0xFF);
            little32[6] = (byte) ((code >> 16) & 0xFF);
            little32[7] = (byte) ((code >> 24) & 0xFF);
            try {
                // The first four bytes tell the UTF-32 decoder the byte order; if the charset is
                // unavailable the entry stays null.
                emoji[i] = new String(little32, "UTF-32");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the pager share the parent's leftover space with the indicator row added
        // after it.
        vpParams.weight = 1;
        ViewPager vp = new ViewPager(context);
        vp.setLayoutParams(vpParams);
        vp.addOnPageChangeListener(this);
        parent.addView(vp);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER;
        LinearLayout indicatorRow = new LinearLayout(context);
        indicatorRow.setLayoutParams(rowParams);
        parent.addView(indicatorRow);

        // Ceiling division by 24 cells per page: 50 code points give 2 + 1 = 3 pages, 48 give
        // exactly 2.
        int numPages = codePoints.length / 24 + (codePoints.length % 24 == 0 ? 0 : 1);
        gridPages = new ArrayList<>(numPages);
        indicators = new ArrayList<>(numPages);
        // The counter runs across all pages, so each code point lands in exactly one cell, in
        // array order.
        int counter = 0;
        for (int p = 0; p < numPages; p++) {
            ViewPager.LayoutParams pageParams = new ViewPager.LayoutParams();
            GridLayout grid = new GridLayout(context);
            grid.setLayoutParams(pageParams);
            grid.setColumnCount(8);
            grid.setRowCount(3);
            grid.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(8), 0);
            gridPages.add(grid);

            // Every page gets all 24 cells, even the last one. Cells past the end of the array
            // stay blank and get no click listener, so onClick only ever sees filled cells.
            for (int i = 0; i < 24; i++) {
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                // On API 21 and later, weighted row and column specs spread the cells evenly over
                // the grid. Older versions fall back to default sizing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                    lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                }
                TextView emojiTV = new TextView(context);
                emojiTV.setLayoutParams(lp);
                grid.addView(emojiTV);
                if (counter < codePoints.length) {
                    emojiTV.setGravity(Gravity.CENTER);
                    emojiTV.setTextSize(24);
                    emojiTV.setText(emoji[counter++]);
                    emojiTV.setOnClickListener(this);
                }
            }

            // One dot is added per page, in page order, so its index matches the page position
            // used in onPageSelected.
            Drawable indicator = context.getResources().getDrawable(R.drawable.indicator_white);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4));
            ImageView indicatorIV = new ImageView(context);
            indicatorIV.setLayoutParams(llp);
            indicatorIV.setImageDrawable(indicator);
            indicatorRow.addView(indicatorIV);
            indicators.add(indicatorIV);
        }
        vp.setAdapter(this);
        // Setting the adapter does not report the initial page to the listener, so the first dot
        // is selected by hand here.
        onPageSelected(0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid stays in gridPages, so instantiateItem can add the same view again when the
        // page scrolls back into range.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return gridPages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are built up front, and the view itself serves as the page key, matching the
        // identity check in isViewFromObject.
        View view = gridPages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0, len = indicators.size(); i < len; i++) {
            View indicator = indicators.get(i);
            indicator.setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // Only filled cells carry this listener, so the view is always one of the emoji TextViews
        // and its text is the emoji string.
        TextView emojiTV = (TextView) view;
        emojiListener.onEmojiClick(emojiTV.getText().toString());
    }

    public void setOnEmojiClickListener(OnEmojiClickListener emojiListener) {
        this.emojiListener = emojiListener;
    }
}
