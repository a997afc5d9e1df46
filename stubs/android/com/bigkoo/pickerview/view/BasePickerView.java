// Stand-in for Android-PickerView 4.x's view.BasePickerView (not served by any registry here): a
// picker shown as a plain dialog, built on first show and kept, so it keeps its last choice.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;

public abstract class BasePickerView {

    protected final Context context;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract Dialog createDialog();

    /** Called before every show, to put the wheels on the current selection. */
    protected void onShow() {
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        onShow();
        dialog.show();
    }
}
