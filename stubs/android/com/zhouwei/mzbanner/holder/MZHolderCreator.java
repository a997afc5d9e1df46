// Stand-in for MZBannerView 2.x's MZHolderCreator (not served by any registry here): makes a holder
// for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
