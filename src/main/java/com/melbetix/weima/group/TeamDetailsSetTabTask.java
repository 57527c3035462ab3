/*
 * Runnable that selects the activity's stored current tab in the tab bar, then calls refreshTab
 * for that same tab.
 */
package com.melbetix.weima.group;

class TeamDetailsSetTabTask implements Runnable {

    final TeamDetailsActivity activity;

    TeamDetailsSetTabTask(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabChange.setCurrentTab(activity.currentTab);
        activity.refreshTab(activity.currentTab);
    }
}
