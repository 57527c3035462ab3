/*
 * When the member search box closes, the manager activity rebuilds its list through refreshList.
 * Returning true replaces SearchView's default clearing and collapsing.
 */
package com.melbetix.weima.group;

import android.support.v7.widget.SearchView;

/**
 * 搜索关闭事件回调
 */
class ManagerSearchCloseListener implements SearchView.OnCloseListener {
    final TeamMemberManagerActivity activity;

    ManagerSearchCloseListener(TeamMemberManagerActivity teamMemberManagerActivity) {
        activity = teamMemberManagerActivity;
    }

    @Override
    public boolean onClose() {
        activity.refreshList();
        return true;
    }
}
