// Stand-in for MZBannerView 2.x's MZBannerView (com.github.pinguo-zhouwei:MZBannerView, not served by
// any registry here): shows the pages in a ViewPager that loops round them, as the library does by
// default: each page is made and bound, by a new holder, when it comes round. Plain: no indicator,
// no page turning of its own.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    /** The times the adapter repeats the pages; the banner starts in the middle. */
    private static final int LOOPS = 500;

    private final ViewPager mViewPager;

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> datas, final MZHolderCreator mzHolderCreator) {
        final List<T> pages = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size() * LOOPS;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position % pages.size(), pages.get(position % pages.size()));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(pages.size() * (LOOPS / 2), false);
    }

    /**
     * Stops the pages turning; this stand-in never turns them on its own, so there is nothing to stop.
     */
    public void pause() {
    }
}
