/*
 * Selects the activity's currentTab in its tab widget, then passes that same index to the static
 * switchTab helper.
 */
package com.melbetix.weima.group;

class SelectTabRunnable implements Runnable {
    final TeamDetailsActivity activity;

    SelectTabRunnable(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void run() {
        activity.tabChange.setCurrentTab(activity.currentTab);
        TeamDetailsActivity.switchTab(activity, activity.currentTab);
    }
}
