// Stand-in for SmartRefreshLayout 1.1.0's header.MaterialHeader (SmartRefreshHeader artifact, not
// served by any registry here): a spinning progress circle shown at the top while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
