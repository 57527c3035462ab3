/*
 * Retries chat account creation through the activity held by loginCallback, using the callback's
 * password. Every run shows the loading view. The retry count is shared on the activity, so
 * successive runs together form a bounded retry loop.
 */
package com.melbetix.weima.activity;

import com.melbetix.weima.utils.ToastUtils;

class RegisterChatRetryTask implements Runnable {
	final RegisterChatLoginCallback loginCallback;

    RegisterChatRetryTask(RegisterChatLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.activity.showLoading();
        // retryCount values 0, 1 and 2 each allow one more createChatAccount call. Starting from
        // 0, that gives at most three retries. At 3 the loading view that was just shown is
        // dismissed again, and an error toast ends the flow.
        if (loginCallback.activity.retryCount <= 2) {
            loginCallback.activity.createChatAccount(loginCallback.password);
            loginCallback.activity.retryCount++;
        } else {
            loginCallback.activity.dismissLoading();
            ToastUtils.show(loginCallback.activity, "注册发生内部错误");
        }
    }
}
