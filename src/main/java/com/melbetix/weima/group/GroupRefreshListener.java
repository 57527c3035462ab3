/*
 * Drives team-list paging for the fragment. Pull-to-refresh resets the offset to 0 and reloads
 * MY_TEAMS, while load-more fetches ABOUT_TEAMS.
 */
package com.melbetix.weima.group;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 下拉刷新与加载更多回调
 */
class GroupRefreshListener implements XRecyclerView.LoadingListener {
    final GroupFragment fragment;

    GroupRefreshListener(GroupFragment groupFragment) {
        fragment = groupFragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 0;

        fragment.loadTeams(fragment.pageIndex, "MY_TEAMS", true);
    }


    @Override
    public void onLoadMore() {
        // The offset steps by 10, for example 0, 10, 20.
        fragment.pageIndex += 10;
        fragment.loadTeams(fragment.pageIndex, "ABOUT_TEAMS", false);
    }
}
