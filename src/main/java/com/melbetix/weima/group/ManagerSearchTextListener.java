/*
 * Filters the member list as the user types. An empty query restores the full list, and any other
 * text is stored as the activity's query before a search is scheduled.
 */
package com.melbetix.weima.group;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

/**
 * 搜索内容发生变化的事件回调
 */
class ManagerSearchTextListener implements SearchView.OnQueryTextListener {
    final TeamMemberManagerActivity activity;

    ManagerSearchTextListener(TeamMemberManagerActivity teamMemberManagerActivity) {
        activity = teamMemberManagerActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submitting does nothing extra because each text change already schedules a search.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        if (TextUtils.isEmpty(text)) {
            activity.refreshList();
        } else {
            activity.query = text;

            activity.scheduleSearch(text);
        }
        return true;
    }

}
