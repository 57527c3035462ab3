/*
 * Completes a successful login on the UI thread: it hides loading, reports the sign-in to Umeng
 * analytics by user id, loads chat groups and conversations, then replaces the login screen with
 * NavigationActivity.
 */
package com.melbetix.weima.activity;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;

class LoginChatSuccessRunnable implements Runnable {
	final LoginChatCallback callback;

	LoginChatSuccessRunnable(LoginChatCallback callback) {
		this.callback = callback;
	}

	public void run() {
		this.callback.activity.dismissLoading();
		// Requires the app's user to be set before the chat login succeeds, since its id is read
		// here.
		com.umeng.analytics.MobclickAgent.onProfileSignIn(MelbeTixApplication
				.getInstance().getUserInfo().getUserId());
		EMGroupManager.getInstance().loadAllGroups();
		EMChatManager.getInstance().loadAllConversations();
		this.callback.activity.startActivity(new Intent(
				this.callback.activity, NavigationActivity.class));
		this.callback.activity.finish();
	}
}
