// Stand-in for SmartRefreshLayout 1.1.0's api.RefreshFooter (not served by any registry here): a
// footer the refresh layout shows while it loads more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshFooter {

    @NonNull
    View getView();
}
