// Stand-in for SmartRefreshLayout 1.1.0's listener.OnLoadMoreListener (not served by any registry
// here): told when the layout starts loading more.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
