/*
 * Finishes a successful chat registration and login. It dismisses the loading view and records the
 * sign-in with Umeng analytics under the stored user id. It then has the Easemob SDK load groups
 * and conversations, and replaces the registration screen with NavigationActivity.
 */
package com.melbetix.weima.activity;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;
import com.umeng.analytics.MobclickAgent;

class RegisterChatSuccessTask implements Runnable {
	final RegisterChatLoginCallback loginCallback;

    RegisterChatSuccessTask(RegisterChatLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.activity.dismissLoading();
        MobclickAgent.onProfileSignIn(MelbeTixApplication.getInstance().getUserInfo().getUserId());
        // Groups and conversations are loaded before NavigationActivity is started, so they are
        // already in the SDK when the next screen opens.
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
        loginCallback.activity.startActivity(new Intent(loginCallback.activity, NavigationActivity.class));
        // finish removes this activity from the back stack, so Back from NavigationActivity does
        // not return to registration.
        loginCallback.activity.finish();
    }
}
