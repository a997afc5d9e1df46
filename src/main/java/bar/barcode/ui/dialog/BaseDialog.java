package bar.barcode.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of small dialogs built by chained setters: setLayout gives the context and the content
 * layout, show() builds an android.app.Dialog around it (the subclass binds the views in
 * onButtonClick(contentView, this)) and shows it, and showAt moves it next to an anchor view.
 * Dismissing calls onReset and drops the dialog, so the next show() builds it afresh.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> {

    /** The vertical place showAt puts the dialog in: below the anchor (else centred on it). */
    public static final int BELOW = 2;

    private Context context;
    private int layoutId;
    private int titleRes;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private float dimAmount = -1f;
    private Dialog dialog;
    private View contentView;

    /** Binds the subclass's views; v is the inflated content layout. */
    protected abstract void onButtonClick(View v, T dialog);

    /** Called when the dialog is dismissed. */
    protected abstract void onReset();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setLayout(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return self();
    }

    public T setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return self();
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return self();
    }

    /** 0 (no dimming) to 1 (black) behind the dialog. */
    public T setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        if (dialog != null) {
            applyDim(dialog.getWindow());
        }
        return self();
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
    }

    /**
     * Shows the dialog next to anchor, centred on it across; vertGravity BELOW puts it under the
     * anchor, any other value centres it on the anchor; x and y are extra offsets in pixels.
     */
    public void showAt(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (dialog == null) {
            build();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int left = location[0] + (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        int top = vertGravity == BELOW ? location[1] + anchor.getHeight()
                : location[1] + (anchor.getHeight() - contentView.getMeasuredHeight()) / 2;

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = left + x;
            params.y = top + y;
            window.setAttributes(params);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void build() {
        dialog = new Dialog(context);
        if (titleRes != 0) {
            dialog.setTitle(titleRes);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        applyDim(dialog.getWindow());
        dialog.setOnDismissListener(d -> {
            dialog = null;
            contentView = null;
            onReset();
        });
        onButtonClick(contentView, self());
    }

    private void applyDim(Window window) {
        if (window != null && dimAmount >= 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
    }
}
