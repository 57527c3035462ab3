/*
 * Runs on the UI thread after a failed chat login: it notifies the activity through onChatError,
 * hides the loading indicator and shows a fixed retry toast.
 */
package com.melbetix.weima.user;

import com.melbetix.weima.utils.ToastUtils;

/**
 * ChatLoginErrorTask
 * <p/>
 * 聊天登陆异常处理任务
 *
 */
class ChatLoginErrorTask implements Runnable{

    final ChatLoginCallback callback;

    ChatLoginErrorTask(ChatLoginCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.onChatError();
        callback.activity.dismissLoading();
        ToastUtils.show(callback.activity, "聊天异常，请稍候再试");
    }
}
