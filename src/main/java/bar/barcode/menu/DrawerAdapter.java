package bar.barcode.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the view holder type that every DrawerItem creates and binds for its drawer row.
 */
public class DrawerAdapter {

    public abstract static class DrawerViewHolder extends RecyclerView.ViewHolder {

        public DrawerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
