// Stand-in for SmartRefreshLayout 1.1.0's listener.OnRefreshListener (not served by any registry
// here): told when the layout starts a refresh.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
