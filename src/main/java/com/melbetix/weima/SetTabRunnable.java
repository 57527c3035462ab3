/*
 * Sets the activity's tabChange view to the index held in currentTab, reading it when run rather
 * than when built.
 */
package com.melbetix.weima;

class SetTabRunnable implements Runnable {
    final NavigationActivity navigationActivity;

    SetTabRunnable(NavigationActivity activity) {
        navigationActivity = activity;
    }

    @Override
    public void run() {
        navigationActivity.tabChange.setCurrentTab(navigationActivity.currentTab);
    }
}
