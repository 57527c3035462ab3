/*
 * Stand-in for Umeng feedback's FeedbackAgent (Umeng feedback is not served and no feedback service
 * runs here): it keeps the feedback user in memory; opening the feedback screen and sending the
 * user just return. See README, "Stand-ins".
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static UserInfo userInfo;
    private String welcomeInfo;

    public FeedbackAgent(Context context) {
    }

    public void setWelcomeInfo(String welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }

    public void startFeedbackActivity() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** Sends the user to the feedback service; there is none here, so nothing is sent. */
    public boolean updateUserInfo() {
        return false;
    }
}
