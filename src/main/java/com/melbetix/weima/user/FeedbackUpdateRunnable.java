/*
 * Wraps the feedback agent's updateUserInfo call in a Runnable so it can be handed to a thread or
 * handler and run later.
 */
package com.melbetix.weima.user;

import com.umeng.fb.FeedbackAgent;

class FeedbackUpdateRunnable implements Runnable {
  final SettingAdapter adapter;
  final FeedbackAgent feedbackAgent;

  FeedbackUpdateRunnable(SettingAdapter settingAdapter, FeedbackAgent feedbackAgent) {
    adapter = settingAdapter;
    this.feedbackAgent = feedbackAgent;
  }

  @Override
  public void run() {
    feedbackAgent.updateUserInfo();
  }
}
