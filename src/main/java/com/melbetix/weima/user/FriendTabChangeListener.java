/*
 * Forwards tab-bar changes to the friend screen and skips the tab that is already current;
 * otherwise selectTab gets the position plus one, so position 0 becomes 1.
 */
package com.melbetix.weima.user;

import com.melbetix.weima.view.TabChange;

class FriendTabChangeListener implements TabChange.OnTabChangedListener {
  final FriendActivity activity;

  FriendTabChangeListener(FriendActivity friendActivity) {
    activity = friendActivity;
  }

  @Override
  public void onTabChanged(int position) {
    if (position != activity.tabChange.getCurrentTab()) {
      activity.selectTab(position + 1);
    }
  }
}
