package com.melbetix.weima.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.GuideActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.entity.UserInfo;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if ((TextUtils.isEmpty(activity.userInfoJson))
                && (CommonConstant.isFirstLogin(activity))) {
            CommonConstant.markFirstLoginDone(activity);
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else if (((TextUtils.isEmpty(activity.userInfoJson))
                && (!(CommonConstant.isFirstLogin(activity))))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            if (MelbeTixApplication.getInstance().getUserInfo() == null) {
                // 放入全局变量
                UserInfo userInfo = new Gson().fromJson(activity.userInfoJson,
                        UserInfo.class);
                MelbeTixApplication.getInstance().setUserInfo(userInfo);
            }
            CommonConstant.tempText = MelbeTixApplication.getInstance()
                    .getUserInfo().getUserId();
            activity.startActivity(new Intent(activity, NavigationActivity.class));
        }
        activity.finish();
    }
}
