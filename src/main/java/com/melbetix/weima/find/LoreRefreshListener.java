/*
 * Paging callbacks for the lore list: pull-to-refresh restarts from offset 0, load-more advances
 * the offset, and each then asks the activity to load entities again.
 */
package com.melbetix.weima.find;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class LoreRefreshListener implements XRecyclerView.LoadingListener {

    final LoreofRunningActivity activity;

    LoreRefreshListener(LoreofRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadEntities();
    }

    @Override
    public void onLoadMore() {
        // page is an item offset stepping 0, 10, 20; onRefresh() resets it to 0.
        activity.page += 10;
        activity.loadEntities();
    }
}
