/*
 * Picks the splash screen's next screen when its message arrives, using userInfoJson (filled
 * earlier by SplashUserInfoListener) and the first-login flag. At most one screen is started, and
 * the splash activity is finished on every path.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.GuideActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // With no saved user on first launch, the flag is cleared before the guide opens, so the
        // next launch without a user goes to login.
        if ((TextUtils.isEmpty(activity.userInfoJson))
                && (CommonConstant.isFirstLogin(activity))) {
            CommonConstant.markFirstLoginDone(activity);
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else if (((TextUtils.isEmpty(activity.userInfoJson))
                && (!(CommonConstant.isFirstLogin(activity))))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // userInfoJson can be non-empty while the global user is null; the splash then
            // finishes without starting any screen.
            if (MelbeTixApplication.getInstance().getUserInfo() == null) {
                // 登录已过期: the refresh logged out and opened login
                activity.finish();
                return;
            }
            // The user id is copied into CommonConstant.tempText before the navigation screen
            // opens.
            CommonConstant.tempText = MelbeTixApplication.getInstance()
                    .getUserInfo().getUserId();
            activity.startActivity(new Intent(activity, NavigationActivity.class));
        }
        activity.finish();
    }
}
