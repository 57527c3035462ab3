/*
 * Connects the refresh broadcasts sent by TeamCreateActivity and TeamDetailsActivity to
 * GroupFragment's team list.
 */
package com.melbetix.weima.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the team list from the first page when a "refresh" broadcast arrives (sent once a team
 * was created).
 */
class RefreshReceiver extends BroadcastReceiver {
    final GroupFragment fragment;

    RefreshReceiver(GroupFragment groupFragment) {
        fragment = groupFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Resetting pageIndex first makes the reload start at page 0, so the shared field matches
        // the page that is loaded.
        fragment.pageIndex = 0;
        fragment.loadTeams(fragment.pageIndex, "MY_TEAMS", true);
    }
}
