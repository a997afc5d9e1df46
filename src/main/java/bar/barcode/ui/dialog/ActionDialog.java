/*
 * Dialog that forwards each button click to an optional OnActionListener; create() and the fluent
 * setListener let callers build and wire it in one chain, and with no listener set a click does
 * nothing.
 */
package bar.barcode.ui.dialog;

import android.view.View;

public class ActionDialog extends BaseDialog<ActionDialog>{

    private OnActionListener listener;

    public static ActionDialog create() {
        return new ActionDialog();
    }

    @Override
    protected void onButtonClick(View v, ActionDialog dialog) {
        if (listener != null)
            listener.onAction(v, dialog);
    }

    public ActionDialog setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onReset() {
    }

    public interface OnActionListener {
        void onAction(View v, ActionDialog dialog);
    }
}
