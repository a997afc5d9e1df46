/*
 * Base for drawer entries. Each subclass creates and fills its own view holder type, and the
 * shared enabled flag can be set fluently.
 */
package bar.barcode.menu;

import android.view.ViewGroup;

public abstract class DrawerItem<T extends DrawerAdapter.DrawerViewHolder> {
    protected boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this, so the call can be chained onto a constructor.
     */
    public DrawerItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public abstract T createViewHolder(ViewGroup parent);
    public abstract void bind(T holder);

    public boolean isSelectable() {
        return true;
    }
}
