/*
 * Pages through a fixed list of prebuilt views with titles. instantiateItem adds the page's view
 * to the container and returns that view as the page key. isViewFromObject then matches the key by
 * identity, and destroyItem removes the view again.
 */
package bar.barcode.recyle;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {
    private ArrayList<View> views;
    private String[] titles;

    public PagerAdapter(ArrayList<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null view list gives zero pages.
        return views == null ? 0 : views.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as there are views, or this throws for later
        // pages.
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
