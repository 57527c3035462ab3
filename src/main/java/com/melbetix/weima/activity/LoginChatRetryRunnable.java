/*
 * Retry after chat login error -1005: createChatAccount runs again while the activity's retryCount
 * is at most 2, counting it up each time; from 3 on, loading ends with an error toast.
 */
package com.melbetix.weima.activity;

import com.melbetix.weima.utils.ToastUtils;

class LoginChatRetryRunnable implements Runnable {
	final LoginChatCallback callback;

	LoginChatRetryRunnable(LoginChatCallback callback) {
		this.callback = callback;
	}

	public void run() {
		this.callback.activity.showLoading();
		if (this.callback.activity.retryCount <= 2) {
			this.callback.activity.createChatAccount(this.callback.password);
			this.callback.activity.retryCount++;
		} else {
			this.callback.activity.dismissLoading();
			ToastUtils.showToast(this.callback.activity, "注册发生内部错误");
		}
	}
}
