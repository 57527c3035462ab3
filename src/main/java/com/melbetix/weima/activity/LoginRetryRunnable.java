package com.melbetix.weima.activity;

import com.melbetix.weima.utils.ToastUtils;

class LoginRetryRunnable implements Runnable {
	final LoginEmCallback callback;

	LoginRetryRunnable(LoginEmCallback callback) {
		this.callback = callback;
	}

	public void run() {
		this.callback.activity.showLoading();
		if (this.callback.activity.retryCount <= 2) {
			this.callback.activity.requestServerLogin(this.callback.password);
			this.callback.activity.retryCount++;
		} else {
			this.callback.activity.dismissLoading();
			ToastUtils.showToast(this.callback.activity, "注册发生内部错误");
		}
	}
}
