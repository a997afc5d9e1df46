// Stand-in for SmartRefreshLayout 1.1.0's footer.ClassicsFooter (not served by any registry here):
// a line of text shown at the bottom while more items load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("正在加载...");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
