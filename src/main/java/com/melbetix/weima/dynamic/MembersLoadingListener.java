/*
 * Turns the grid's pull-to-refresh and load-more gestures into requests: refresh sets page to 0,
 * load-more adds 50 (0, 50, 100, ...), and each then calls loadData.
 */
package com.melbetix.weima.dynamic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MembersLoadingListener implements XRecyclerView.LoadingListener {

    final DynamicFragment fragment;

    MembersLoadingListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
        fragment.page = fragment.page + 50;
        fragment.loadData();
    }

}
