/*
 * Pull-to-refresh and load-more handler for the dynamics list; each callback moves the fragment's
 * offset, then calls loadDynamics.
 */
package com.melbetix.weima.group;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class TeamDynamicRefreshListener implements XRecyclerView.LoadingListener {
    final TeamDynamicFragment fragment;
    TeamDynamicRefreshListener(TeamDynamicFragment fragment){
        this.fragment=fragment;
    }

    // 从头重新加载
    @Override
    public void onRefresh()
    {
         fragment.offset = 0;
        fragment.loadDynamics();
    }

    // 加载下一页
    @Override
    public void onLoadMore()
    {
        // The page size is 10, so offsets go 0, 10, 20 and so on; the offset is set before
        // loadDynamics reads it.
        fragment.offset += 10;
        fragment.loadDynamics();
    }

}
