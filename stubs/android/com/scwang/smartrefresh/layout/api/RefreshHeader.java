// Stand-in for SmartRefreshLayout 1.1.0's api.RefreshHeader (not served by any registry here): a
// header the refresh layout shows while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshHeader {

    @NonNull
    View getView();
}
