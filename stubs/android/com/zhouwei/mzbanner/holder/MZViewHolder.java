// Stand-in for MZBannerView 2.x's MZViewHolder (com.github.pinguo-zhouwei:MZBannerView, not served
// by any registry here): makes one banner page's view and fills it with its item.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
