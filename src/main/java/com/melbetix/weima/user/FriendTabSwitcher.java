/*
 * Applies FriendActivity's currentTab: tabChange receives currentTab minus one (2 selects index
 * 1), while selectTab receives the unshifted value.
 */
package com.melbetix.weima.user;

/**
 * FriendTabSwitcher  切换Tab内容的类
 */
class FriendTabSwitcher implements Runnable{

    final FriendActivity activity;

    FriendTabSwitcher(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabChange.setCurrentTab(activity.currentTab - 1);
        activity.selectTab(activity.currentTab);
    }
}
