/*
 * Row helper for list adapters: it inflates a layout once, stores itself as the root view's tag,
 * and caches child views by id.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder  {

    private final SparseArray<View> views;
    private View rootView;

    private ViewHolder(Context context, ViewGroup container, int layoutId,
                      int position) {
        this.views = new SparseArray<View>();
        // Inflates with the container for layout parameters but without attaching, as adapter rows
        // must not be added to the parent themselves.
        rootView = LayoutInflater.from(context).inflate(layoutId, container, false);
        rootView.setTag(this);
    }

    /**
     * 取得一个Holder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                        ViewGroup container, int layoutId, int position) {

        // A convertView must be a root created by this class; otherwise its tag is not a
        // ViewHolder and the cast fails.
        if (convertView == null) {
            return new ViewHolder(context, container, layoutId, position);
        }

        return (ViewHolder) convertView.getTag();
    }

    /**
     * 取得holder中持有的根视图
     */
    public View getRootView() {
        return this.rootView;
    }

    /**
     * 根据传入的id查找子视图
     */
    public <T extends View> T findView(int id) {
        // The first lookup of an id walks the view tree; later calls come from the SparseArray.
        // The unchecked cast means the caller's type must match the view found.
        View childView = views.get(id);
        if (childView == null) {
            childView = rootView.findViewById(id);
            views.put(id, childView);
        }
        return (T) childView;
    }

}
